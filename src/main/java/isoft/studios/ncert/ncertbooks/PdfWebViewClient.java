/*
 * Keeps navigation inside the PDF WebView: each requested URL is loaded in the same view and
 * reported as handled. Each finished page dismisses PdfOpenView's loading dialog on the UI thread.
 */
package isoft.studios.ncert.ncertbooks;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PdfWebViewClient extends WebViewClient {
	
	final PdfOpenView pdfOpenView;
	
	PdfWebViewClient(PdfOpenView pdfOpenView) {
		this.pdfOpenView = pdfOpenView;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
        pdfOpenView.runOnUiThread(new PdfPageFinishedRunnable(this));
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(
			   WebView view, String url) {
		   view.loadUrl(url);
	       return true;
	}
	
}
