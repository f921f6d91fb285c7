/*
 * Opens a chapter in PdfOpenView, from the local file when its row shows the downloaded look and
 * from its link otherwise.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class ViewPdfClickListener implements View.OnClickListener{
	final ChapterAdapter adapter;
	private final ViewHolder holder;
	
	ViewPdfClickListener(ChapterAdapter adapter,ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onClick(View view) {
		// This throwaway button gets the downloaded background only so it can be compared with the
		// row's button.
		adapter.stateButton = new Button(adapter.activity);
		adapter.stateButton.setBackgroundResource(R.drawable.alreadydownload);
		adapter.viewPosition = (Integer) holder.viewButton.getTag();
		
		Intent openPdfIntent = new Intent(adapter.activity,PdfOpenView.class);
		
		// Two drawables from the same resource share a ConstantState, so equality means getView or
		// markDownloadComplete marked the row as downloaded. The path mirrors the download folder;
		// for example, chapter "Real Numbers" opens Real_Numbers.pdf.
		if(adapter.stateButton.getBackground().getConstantState().equals(holder.downloadButton.getBackground().getConstantState())){
			openPdfIntent.putExtra("Chapter_Link", Environment.getExternalStorageDirectory()+"/Ncert_Books_ExampleApps/"+adapter.className+"/"+adapter.subjectName+"/"+adapter.bookName+"/"+adapter.chapterNames[adapter.viewPosition].replace(" ", "_")+".pdf");
			openPdfIntent.putExtra("isLive", false);
			Toast.makeText(adapter.activity, "Loading...", Toast.LENGTH_SHORT).show();
		} else {
			openPdfIntent.putExtra("Chapter_Link", adapter.chapterLinks[adapter.viewPosition]);
			openPdfIntent.putExtra("isLive", true);
		}
		adapter.activity.startActivity(openPdfIntent);
	}
}
