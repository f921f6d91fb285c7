/*
 * Handles a row's download button. It records the row position and book folder on the adapter,
 * then asks for storage permission, opens the download dialog, or shows the connection error.
 */
package isoft.studios.ncert.ncertbooks;

import android.os.Environment;
import android.view.View;
import android.widget.Button;

import java.io.File;

class DownloadClickListener implements View.OnClickListener{
	final ChapterAdapter adapter;
	private final ViewHolder holder;

	DownloadClickListener(ChapterAdapter adapter,ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onClick(View view){
		adapter.downloadPosition = (Integer) holder.downloadButton.getTag();
		adapter.bookDir = new File(Environment.getExternalStorageDirectory()+"/Ncert_Books_ExampleApps/"+adapter.className+"/"+adapter.subjectName+"/"+adapter.bookName);
		
		if(!adapter.bookDir.exists()) {
			adapter.bookDir.mkdirs();
		}
		
		if(adapter.isNetworkAvailable()) {
			if(!DownloadTask.permissionGranted){
				 new DownloadTask(adapter.activity).requestPermission();
			} else {
				// A Button has no children, so this returns the button itself when its tag equals
				// the clicked view's tag.
				adapter.activeDownloadButton = (Button) holder.downloadButton.findViewWithTag(view.getTag());
				adapter.showDownloadDialog();
			}
		} else {
			adapter.showConnectionError();
		}
	}
}
