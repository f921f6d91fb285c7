/*
 * Task that java.util.Timer runs on its own thread; it calls PdfOpenView.showInterstitial, which
 * moves the work to the UI thread.
 */
package isoft.studios.ncert.ncertbooks;

import java.util.TimerTask;

class PdfOpenTimerTask extends TimerTask {
	
	final PdfOpenView pdfOpenView;
	
	PdfOpenTimerTask(PdfOpenView pdfOpenView) {
		this.pdfOpenView = pdfOpenView;
	}

	@Override
	public void run() {
		pdfOpenView.showInterstitial();
	}
	
}
