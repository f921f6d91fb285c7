/*
 * Timer task that PdfOpenView schedules 9999 ms after showing its loading dialog, to dismiss that
 * dialog.
 */
package isoft.studios.ncert.ncertbooks;

import java.util.TimerTask;

class ProgressDismissTask extends TimerTask {
	
	final PdfOpenView pdfOpenView;
	
	ProgressDismissTask(PdfOpenView pdfOpenView) {
		this.pdfOpenView = pdfOpenView;
	}
	
	@Override
	public void run() {
		pdfOpenView.loadingDialog.dismiss();
	}
	
}
