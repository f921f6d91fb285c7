/*
 * Dialog button handler whose only work is calling MainView.retryLoad when its button is pressed.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class RetryLoadListener implements DialogInterface.OnClickListener {
	final MainView mainView;

	RetryLoadListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void onClick(DialogInterface view, int clickedButtonId) {
		mainView.retryLoad();
	}
}
