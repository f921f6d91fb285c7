/*
 * OK handler for PdfOpenView's connection-error dialog. onClick takes no action, so the button
 * only closes the dialog, as AlertDialog buttons do.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class PdfErrorClickListener implements DialogInterface.OnClickListener {
	
	final PdfOpenView pdfOpenView;
	
	PdfErrorClickListener(PdfOpenView pdfOpenView) {
		this.pdfOpenView = pdfOpenView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
