/*
 * Handles a subject choice. It stores the subject's id and position on MainView, rebuilds the book
 * lists for that subject and loads them into the book spinner.
 */
package isoft.studios.ncert.ncertbooks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class SubjectSelectedListener implements AdapterView.OnItemSelectedListener {
	final MainView mainView;

	SubjectSelectedListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void onItemSelected(android.widget.AdapterView<?> adapterView,View view, int position, long id) {
		String theSelectedSubject = mainView.subjectIds[position];
		// Ids are numeric strings; a non-numeric id throws NumberFormatException, and an id of
		// zero or less changes nothing further.
		mainView.subjectId = Integer.parseInt(theSelectedSubject);
		mainView.subjectPosition = adapterView.getSelectedItemPosition();
	
		if(mainView.subjectId>0) {
			
			// Cleared first, so books from the previous subject are not kept if buildBookLists
			// finds none.
			mainView.bookCount = 0;
			mainView.bookIds=null;
			mainView.bookNames=null;
		
			mainView.buildBookLists();
			// Throws an exception if buildBookLists leaves bookNames null; an empty result shows
			// the error dialog.
			if(mainView.bookNames.length>0){
				
				ArrayAdapter<String> bookAdapter = new ArrayAdapter<String>(mainView, R.layout.custom_spinner_textview, mainView.bookNames);
				bookAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
				mainView.bookSpinner.setAdapter(bookAdapter);
				
			} else {
				mainView.showRetryError();
			}
		}
	}

	public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
	
	}
}
