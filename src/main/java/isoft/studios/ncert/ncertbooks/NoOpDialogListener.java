/*
 * Dialog button listener with an empty body; pressing the button leaves only the dialog's own
 * dismissal.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{

	final MainView mainView;

	NoOpDialogListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void onClick(DialogInterface view, int clickedButtonId)
	{
		// does nothing
	}
}
