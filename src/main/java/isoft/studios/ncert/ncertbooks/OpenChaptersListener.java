/*
 * Starts ChaptersList with the chosen class, subject and book names and the chapter arrays taken
 * from MainView.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.Intent;
import android.view.View;

class OpenChaptersListener implements View.OnClickListener {
	final MainView mainView;

	OpenChaptersListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void onClick(View view) {
		Intent chapterListIntent = new Intent(mainView,ChaptersList.class);
		// Class ids map to names by position counting from one, so classId 3 reads classNames[2].
		chapterListIntent.putExtra("Class_Name", mainView.classNames[mainView.classId-1]);
		chapterListIntent.putExtra("Subject_Name", mainView.subjectNames[mainView.subjectPosition]);
		chapterListIntent.putExtra("Book_Name", mainView.bookNames[mainView.bookPosition]);
		chapterListIntent.putExtra("Chapter_Name", mainView.chapterNames);
		chapterListIntent.putExtra("Chapter_Link", mainView.chapterLinks);
		mainView.startActivity(chapterListIntent);
	}
}
