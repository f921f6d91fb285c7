/*
 * Posted to the UI thread when the viewer page finishes; it dismisses PdfOpenView's loading dialog
 * through the activity stored on the client.
 */
package isoft.studios.ncert.ncertbooks;

class PdfPageFinishedRunnable implements Runnable {

	final PdfWebViewClient webViewClient;
	
	PdfPageFinishedRunnable(PdfWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}
	
	@Override
	public void run() {
		webViewClient.pdfOpenView.loadingDialog.dismiss();
	}
	
}
