/*
 * Shows a short toast saying the download continues in the background, then closes the dialog
 * without touching the task itself.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;
import android.widget.Toast;

class HideDownloadListener implements DialogInterface.OnClickListener{
	final DownloadTask task;

	HideDownloadListener(DownloadTask task) {
		this.task = task;
	}
	public void onClick(DialogInterface view, int clickedButtonId) {
		Toast.makeText(task.activity,"Downloaing Start In Background", Toast.LENGTH_SHORT).show();
		view.dismiss();
	}
}
