/*
 * Closes MainView's loading dialog and then opens its retry dialog, reaching MainView through the
 * DataLoaderThread's mainView field.
 */
package isoft.studios.ncert.ncertbooks;

class ShowLoadErrorRunnable implements Runnable {
	
	final DataLoaderThread dataLoaderThread;
	
	ShowLoadErrorRunnable(DataLoaderThread dataLoaderThread) {
		this.dataLoaderThread = dataLoaderThread;
	}

	@Override
	public void run() {
		dataLoaderThread.mainView.loadingDialog.dismiss();
		dataLoaderThread.mainView.showRetryError();
	}
	
}
