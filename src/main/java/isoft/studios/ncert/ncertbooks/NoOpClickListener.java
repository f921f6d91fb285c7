/*
 * Listener for the connection error's OK button. It does nothing, so the dialog's default
 * dismissal is all that happens.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener{
	final ChapterAdapter adapter;

	NoOpClickListener(ChapterAdapter adapter) {
		this.adapter = adapter;
	}
	public void onClick(DialogInterface view, int clickedButtonId) {
	}
}
