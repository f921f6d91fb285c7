/*
 * Handles Yes in the download dialog. It starts a DownloadTask for the chapter at the adapter's
 * downloadPosition, passing its underscored name, the book folder and its link.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener {
	final ChapterAdapter adapter;

	StartDownloadListener(ChapterAdapter adapter) {
		this.adapter = adapter;
	}
	public void onClick(DialogInterface view, int clickedButtonId) {
		new DownloadTask(adapter.activity,adapter.chapterNames[adapter.downloadPosition].replace(" ", "_"),adapter.bookDir).execute(adapter.chapterLinks[adapter.downloadPosition]);
		view.dismiss();
	}
}
