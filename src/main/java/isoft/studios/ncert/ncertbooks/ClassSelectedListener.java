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
		if(mainView.classAdapterReady){
			String theSelectedClass = mainView.classNumbers[position];
			// Parsing fails with an exception when the id is not numeric; ids of zero or below
			// skip loading subjects.
			mainView.classId = Integer.parseInt(theSelectedClass);
	
			if(mainView.classId>0) {
				mainView.subjectCount = 0;
				// The arrays are cleared before buildSubjectLists, so a class with no subjects does
				// not show the previous list.
				mainView.subjectNames=null;
				mainView.subjectIds=null;
				mainView.buildSubjectLists();
				// Throws an exception if buildSubjectLists leaves subjectNames null.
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
