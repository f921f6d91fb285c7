/*
 * Downloads one PDF in the background through the AsyncTask lifecycle. onPreExecute opens a
 * horizontal progress dialog, and doInBackground streams the URL into saveDirectory/fileName.pdf
 * while publishing percentage strings. onProgressUpdate moves the bar, and onPostExecute dismisses
 * the dialog and then either shows a failure toast or has ChapterAdapter mark the download
 * complete. The file name, directory, dialog, idle flag and permission flag are static, so all
 * instances share them and the three-argument constructor overwrites them for all.
 * requestPermission sets the permission flag directly, or leaves it to ChaptersList's permission
 * callback.
 */
package isoft.studios.ncert.ncertbooks;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, String, String> {

	/**
	 * Set false by showDownloadDialog and back to true by onDownloadComplete, so it reads false
	 * while a download is running.
	 */
	public static boolean 		isIdle = true;
	static boolean 				permissionGranted = false;
	static String 				fileName;
	static File					saveDirectory;
	Activity 					activity;
	public static ProgressDialog downloadDialog;

	public DownloadTask(Activity activity) {
		this.activity = activity;
	}

	public DownloadTask(Activity activity, String f, File sd) {
		this.activity = activity;
		fileName = f;
		saveDirectory = sd;
	}

	/**
	 * Finds the storage permission held, or asks the user for it; ChaptersList hears the answer.
	 */
	public void requestPermission() {
		if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			permissionGranted = true;
		} else {
			activity.requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}

	protected String downloadFile(String... f_url) {
		int count;
		try {
			// The target must stay inside saveDirectory. A fileName such as ../x resolves outside
			// it, so the method returns null and onDownloadComplete reports a failure.
			File outputFile = new File(saveDirectory.getAbsolutePath(), fileName + ".pdf");
			if (!isInsideDirectory(saveDirectory, outputFile)) {
				return null;
			}
			URL url = new URL(f_url[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
			int lengthOfFile = connection.getContentLength();
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			try (input; OutputStream output = new FileOutputStream(outputFile)) {
				byte data[] = new byte[1024];
				long total = 0;
				while ((count = input.read(data)) != -1) {
					total += count;
					// Percent done; for example 512 of 2048 bytes gives "25". total is a long, so
					// total * 100 does not overflow on large files.
					publishProgress("" + (int) ((total * 100) / lengthOfFile));
					output.write(data, 0, count);
				}
				output.flush();
			} catch (IOException ex) {
				// A partly written file would be listed as downloaded.
				outputFile.delete();
				// Rethrown so that the outer catch turns it into a null result, like every other
				// failure in this method.
				throw ex;
			}
		} catch (Exception ex) {
			return null;
		}
		// Returns the URL on success; onDownloadComplete only checks whether the result is null.
		return f_url[0];
	}

	private static boolean isInsideDirectory(File directory, File file) throws IOException {
		String base = directory.getCanonicalPath();
		// Adding the trailing separator makes a sibling such as /data/books2 fail the prefix test
		// against /data/books.
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	public void showDownloadDialog() {
		isIdle = false;
		downloadDialog = new ProgressDialog(activity);
		downloadDialog.setIcon(R.drawable.icon);
		downloadDialog.setTitle(" Ncert Books ");
		downloadDialog.setMessage("You Can Find This File in Below Path\n" + saveDirectory + "/" + fileName + ".pdf");
		downloadDialog.setIndeterminate(false);
		downloadDialog.setMax(100);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
					"Hide...", new HideDownloadListener(this));
		downloadDialog.show();
	}

	protected void onDownloadComplete(String file_url) {
		if (downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
		isIdle = true;
		if (file_url == null) {
			Toast.makeText(activity, "Download Failed", Toast.LENGTH_LONG).show();
			return;
		}
		new ChapterAdapter(activity).markDownloadComplete();
	}

	protected void onDownloadProgress(String...downloadProgress) {
		// The string is the integer percentage published by downloadFile, in the 0 to 100 range
		// set by setMax.
		downloadDialog.setProgress(Integer.parseInt(downloadProgress[0]));
	}
	
	@Override
	protected String doInBackground(String... f_url) {
		return downloadFile(f_url);
	}
	
	@Override
	protected void onPostExecute(String file_url) {
		onDownloadComplete(file_url);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showDownloadDialog();
	}
	
	@Override
	protected void onProgressUpdate(String... progress) {
		onDownloadProgress(progress);
	}

}
