package isoft.studios.ncert.ncertbooks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class ClassSelectedListener implements AdapterView.OnItemSelectedListener {
	final MainView mainView;

	ClassSelectedListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void onItemSelected(android.widget.AdapterView<?> adapterView,View view, int position, long id) {
		
		// Selections are ignored until the data has loaded, so early spinner events do nothing.
		if(mainView.dataLoaded){
			String theSelectedClass = mainView.classIds[position];
			// Parsing fails with an exception when the id is not numeric; ids of zero or below
			// skip loading subjects.
			mainView.selectedClassId = Integer.parseInt(theSelectedClass);
	
			if(mainView.selectedClassId>0) {
				mainView.subjectIndex = 0;
				// The arrays are cleared before loadSubjects, so a class with no subjects does not
				// show the previous list.
				mainView.subjectNames=null;
				mainView.subjectIds=null;
				mainView.loadSubjects();
				// Throws an exception if loadSubjects leaves subjectNames null.
				if(mainView.subjectNames.length>0) {
					ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(mainView, R.layout.custom_spinner_textview, mainView.subjectNames);
					subjectAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
					mainView.subjectSpinner.setAdapter(subjectAdapter);
				}
			}
		}
	}

	public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

	}
}
