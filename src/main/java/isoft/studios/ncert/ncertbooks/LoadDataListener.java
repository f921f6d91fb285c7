/*
 * Dialog button that starts a data load.
 */
package isoft.studios.ncert.ncertbooks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class LoadDataListener implements DialogInterface.OnClickListener
{
	final MainView mainView;

	LoadDataListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void onClick(DialogInterface dialog, int clickedButton)
	{
		// Assigned before the thread starts, because DataLoaderThread dismisses this field when it
		// finishes.
		mainView.loadingDialog = ProgressDialog.show(mainView, null, "Loading Data...Please wait");
		new DataLoaderThread(mainView).start();
	}
}
