/*
 * Dialog button handler that dismisses whichever dialog raised the click; PdfOpenView uses it for
 * the Close button of its loading dialog.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final PdfOpenView pdfOpenView;
	
	DismissClickListener(PdfOpenView pdfOpenView) {
		this.pdfOpenView = pdfOpenView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
