/*
 * Runs on PdfOpenView's UI thread and shows its interstitial only if that ad has finished loading;
 * otherwise it does nothing.
 */
package isoft.studios.ncert.ncertbooks;

class InterstitialShowRunnable implements Runnable {
	
	final PdfOpenView pdfOpenView;
	
	InterstitialShowRunnable(PdfOpenView pdfOpenView) {
		this.pdfOpenView = pdfOpenView;
	}

	@Override
	public void run() {
		if (pdfOpenView.interstitialAd.isLoaded()) {
			pdfOpenView.interstitialAd.show();
		}
	}
	
}
