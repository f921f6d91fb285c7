/*
 * Handles the No button of the download dialog by only dismissing the dialog, so no download
 * starts.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final ChapterAdapter adapter;

	CancelDownloadListener(ChapterAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(DialogInterface view, int clickedButtonId) {
		view.dismiss();
	}
}
