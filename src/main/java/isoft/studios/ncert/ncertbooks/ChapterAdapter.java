/*
 * Binds chapter names to list rows, each with a view button and a download button, and tracks
 * which chapter files already exist in the book's folder on external storage. Each bind rescans
 * that folder, and a row whose PDF is present gets the downloaded background and a disabled
 * download button. Row clicks go to ViewPdfClickListener and DownloadClickListener, which write
 * shared fields here: positions, bookDir and the static activeDownloadButton. The dialog listeners
 * and markDownloadComplete read those fields later, so a download click must come before its
 * dialog's Yes.
 */
package isoft.studios.ncert.ncertbooks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends BaseAdapter {
   
	 /**
	  * Used for dialogs, system services, inflation and starting activities. The one-argument
	  * constructor sets only this field, while getCount needs chapterNames, which only the other
	  * constructor sets.
	  */
	 Activity activity;
	
	 /**
	  * The constructor turns spaces into underscores, so "Class 10" becomes "Class_10", and these
	  * values form folder names.
	  */
	 String className,subjectName,bookName;
	 
	 /**
	  * Parallel arrays indexed by row position: chapterLinks[i] is the link for chapterNames[i].
	  */
	 String chapterNames[],chapterLinks[];
	
	 Button stateButton;
	 /**
	  * Static, so every adapter shares it. DownloadClickListener sets it and markDownloadComplete
	  * restyles it.
	  */
	 static Button activeDownloadButton;
	
	 View rowView;
	 
	 /**
	  * Row positions written by the download and view click listeners, and read by the steps that
	  * follow those clicks.
	  */
	 int downloadPosition,viewPosition;
	
	 AlertDialog.Builder dialogBuilder;
	
	 /**
	  * Set on each download click and handed to DownloadTask by StartDownloadListener.
	  */
	 File bookDir;
	 
	 private File folder;
	 private ArrayList downloadedList;
	 private String[] downloadedNames;
	
	 private static LayoutInflater inflater=null;
	
	 public ChapterAdapter(Activity activity) {
		 this.activity=activity;
	 }
	 
	 public ChapterAdapter(Activity activity,String className,String subjectName,String bookName,String[] chapterName,String[] chapterLink) {
		 this.activity = activity;
		 this.className = className.replace(" ", "_");
		 this.subjectName = subjectName.replace(" ", "_");
		 this.bookName = bookName.replace(" ", "_");
		 chapterNames = chapterName;
		 chapterLinks = chapterLink;
		 inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 }
	  
	 final void showConnectionError() {
		 AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		
		 dialog.setTitle("Connection Error...");
		 dialog.setIcon(R.drawable.icon);
		 dialog.setMessage("Please check your Internet Connection...!");
		 dialog.setPositiveButton("OK", new NoOpClickListener(this));
		 dialog.show();
	 }
	
	 /**
	  * False when there is no active network, in which case getActiveNetworkInfo returns null, or
	  * when that network is not connected.
	  */
	 final boolean isNetworkAvailable() {
		 ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
		 return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	 }
	 
	 /**
	  * A missing folder is created with mkdir, which makes only the last level. In that case
	  * downloadedNames keeps its earlier value, which is null on first use.
	  */
	 private void loadDownloadedFiles() {
		
		 folder = new File(Environment.getExternalStorageDirectory()+"/Ncert_Books_ExampleApps/"+className+"/"+subjectName+"/"+bookName);
		
		 if(folder.exists()) {
			listFileNames(folder.getAbsolutePath());
			updateDownloadedNames();
		 }else
			 folder.mkdir();
	 }
	 
	 /**
	  * Returns the lower-cased file names in path, for example "/x/Ch_1.PDF" gives "ch_1.pdf".
	  * The list is empty when path is not a readable directory, where listFiles returns null.
	  */
	 public List listFileNames(String path) {
		
		 downloadedList = new ArrayList();
		
		 File[] listOfFiles = new File(path).listFiles();
		 if (listOfFiles == null) {
			 return downloadedList;
		 }

		 for(int i = 0;i<listOfFiles.length;i++){
			 File file= listOfFiles[i];
			 String name = file.getPath().substring(file.getPath().lastIndexOf("/")+1, file.getPath().length()).toLowerCase();
			
			 downloadedList.add(name);
		 }
		 return downloadedList;
	 }
	 
	public int getCount() {
		return chapterNames.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return chapterNames.length;
	}
	   
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// rowView is a field, overwritten on every bind.
		rowView = convertView;
		// A recycled row with the downloaded look is not reused, as nothing takes that look off.
		if (rowView != null && !((ViewHolder) rowView.getTag()).downloadButton.isEnabled()) {
			rowView = null;
		}
	
		inflater = activity.getLayoutInflater();
		      
		if (rowView == null) {
			
			holder = new ViewHolder();
	               
			rowView = inflater.inflate(R.layout.custom_chapter_list, parent, false);
		
			holder.chapterNameView = (TextView) rowView.findViewById(R.id.textViewChapterName);
			holder.viewButton = (Button) rowView.findViewById(R.id.buttonViewPdf);
			
			// The row's button; the check below gives it the downloaded look when its chapter is
			// saved.
			holder.downloadButton = (Button) rowView.findViewById(R.id.buttonDownloadPdf);
			rowView.setTag(holder);
		
		} else {
			
			holder = (ViewHolder) rowView.getTag();
		}
		
		// Expected file name; for example, chapter "Real Numbers" gives "Real_Numbers.pdf".
		String PdfFileName = chapterNames[position].replace(" ", "_") + ".pdf";
				
		// Scans the folder again each time a row is bound, so newly downloaded files are seen
		// without building a new adapter.
		loadDownloadedFiles();
				
		if(downloadedNames!=null) {
			for(int i=0;i<downloadedNames.length;i++) {
				// Case is ignored because listFileNames lower-cases the names; any match in the
				// folder disables the button.
				if(downloadedNames[i].equalsIgnoreCase(PdfFileName)){
					holder.downloadButton = (Button) rowView.findViewById(R.id.buttonDownloadPdf);
					holder.downloadButton.setBackgroundResource(R.drawable.alreadydownload);
					holder.downloadButton.setEnabled(false);
				} else {
					holder.downloadButton = (Button) rowView.findViewById(R.id.buttonDownloadPdf);
				}
			}	
		} else {
			holder.downloadButton = (Button) rowView.findViewById(R.id.buttonDownloadPdf);
		}
			
		holder.chapterNameView.setText(chapterNames[position]);
		// Positions travel as tags, so the click listeners know which chapter a reused row now
		// shows.
		holder.viewButton.setTag(Integer.valueOf(position));
		holder.downloadButton.setTag(Integer.valueOf(position));
		holder.viewButton.setOnClickListener(new ViewPdfClickListener(this,holder));
		holder.downloadButton.setOnClickListener(new DownloadClickListener(this,holder));
			
		return rowView;
	}
	
	/**
	 * Yes starts the download from downloadPosition and bookDir; No only dismisses the dialog.
	 */
	public void showDownloadDialog() {
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle("Download Message....");
		dialogBuilder.setMessage("Click the Yes Button to Start the Download...");
		dialogBuilder.setPositiveButton("Yes", new StartDownloadListener(this));
		dialogBuilder.setNegativeButton("No", new CancelDownloadListener(this));
		dialogBuilder.show();
	}
	
	/**
	 * Copies the list from listFileNames into an array.
	 */
	public void updateDownloadedNames(){
		
        // Must run after listFileNames, the only place downloadedList is assigned.
        downloadedNames = new String[downloadedList.size()];
        downloadedNames = (String[]) downloadedList.toArray(downloadedNames);
	}
	
	/**
	 * Restyles the button from the last download click, giving it the look that
	 * ViewPdfClickListener reads as downloaded.
	 */
	public void markDownloadComplete() {
		activeDownloadButton.setBackgroundResource(R.drawable.alreadydownload);
		activeDownloadButton.setEnabled(false);
		Toast.makeText(activity, "Download Completed",Toast.LENGTH_LONG).show();
	}
}
