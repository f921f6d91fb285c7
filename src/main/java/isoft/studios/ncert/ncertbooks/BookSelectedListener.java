package isoft.studios.ncert.ncertbooks;

import android.view.View;
import android.widget.AdapterView;

class BookSelectedListener implements AdapterView.OnItemSelectedListener{
	final MainView mainView;
	
	BookSelectedListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void onItemSelected(android.widget.AdapterView<?> adapterView,View view, int position, long id) {
		// Position indexes bookIds, which must match bookNames in order.
		String theSelectedBook = mainView.bookIds[position];
		mainView.selectedBookId = Integer.parseInt(theSelectedBook);
		mainView.bookPosition = adapterView.getSelectedItemPosition();
	
		// Chapters are cleared and loaded only for ids above zero; the list is then made
		// clickable.
		if(mainView.selectedBookId>0){
			mainView.chapterIndex = 0;
			mainView.chapterNames = null;
			mainView.chapterLinks = null;
			mainView.loadChapters();
			mainView.chapterListView.setClickable(true);
		}
	}
	
	public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

	}
}
