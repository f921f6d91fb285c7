/*
 * Exit button handler that first clears the app's data through AppCleaner and then asks MainView
 * to close the app.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
	final MainView mainView;

	ExitAppListener(MainView mainView) {
		this.mainView = mainView;
	}

	public void onClick(DialogInterface view, int clickedButtonId) {
		AppCleaner.clearAppData(mainView);
		mainView.exitApp();
	}
}
