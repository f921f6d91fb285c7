/*
 * Dialog button listener that closes the dialog it is attached to and does nothing else.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MainView mainView;

	DismissDialogListener(MainView mainView) {
		this.mainView = mainView;
	}

	public void onClick(DialogInterface view, int clickedButtonId) {
		view.dismiss();
	}
}
