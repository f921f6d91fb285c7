/*
 * Handles a choice in the book spinner. It stores the chosen id and position on MainView and
 * rebuilds that book's chapter lists.
 */
package isoft.studios.ncert.ncertbooks;

import android.view.View;
import android.widget.AdapterView;

class BookSelectedListener implements AdapterView.OnItemSelectedListener{
	final MainView mainView;
	
	BookSelectedListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void onItemSelected(android.widget.AdapterView<?> adapterView,View view, int position, long id) {
		String theSelectedBook = mainView.bookIds[position];
		// Ids are numeric strings, so "7" gives 7; a non-numeric id throws NumberFormatException.
		mainView.bookId = Integer.parseInt(theSelectedBook);
		// OpenChaptersListener uses this position to pick the book name.
		mainView.bookPosition = adapterView.getSelectedItemPosition();
	
		// Chapters are cleared and loaded only for ids above zero; Go is then made clickable.
		if(mainView.bookId>0){
			mainView.chapterCount = 0;
			mainView.chapterNames = null;
			mainView.chapterLinks = null;
			mainView.buildChapterLists();
			mainView.goButton.setClickable(true);
		}
	}
	
	public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

	}
}
