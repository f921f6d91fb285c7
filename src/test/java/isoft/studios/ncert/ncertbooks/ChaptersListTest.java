/*
 * Runs the chapter list screen under Robolectric against the local catalog server. Each test
 * builds a chapters intent by driving MainView to Class X, Science, Science and pressing Go, then
 * opens ChaptersList from it. Files written into the book's folder on external storage decide
 * which chapters count as saved. The download test switches the HTTP proxy between a closed port
 * and the catalog server to make one download fail and the next succeed, then compares the saved
 * bytes with stubs/chapter.pdf.
 */
package isoft.studios.ncert.ncertbooks;

import static isoft.studios.ncert.ncertbooks.MainViewTest.click;
import static isoft.studios.ncert.ncertbooks.MainViewTest.connectivity;
import static isoft.studios.ncert.ncertbooks.MainViewTest.message;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChaptersListTest extends CatalogStandIn {

	/**
	 * DownloadTask.permissionGranted is static and keeps its value from one test to the next in
	 * the same JVM, so it is reset here. The download test relies on this, because its first click
	 * must ask for the permission.
	 */
	@Before
	public void permissionNotYetGranted() {
		DownloadTask.permissionGranted = false;
	}

	/** Class X, Science, Science: Light Reflection and Refraction, Electricity, Our Environment. */
	private static Intent chaptersIntent() throws Exception {
		// Position 9 of the class spinner is Class X, since position 0 is Class I. The first
		// subject and first book there are both Science, which gives three chapters.
		MainView mainView = MainViewTest.choose(9, 0, 0);
		mainView.goButton.performClick();
		// Only the intent that Go started is taken; the activity is built later by open(), so one
		// intent can be opened several times.
		return shadowOf(mainView).getNextStartedActivity();
	}

	private static ChaptersList open(Intent intent) {
		return Robolectric.buildActivity(ChaptersList.class, intent).setup().get();
	}

	private static File bookDir() {
		return new File(Environment.getExternalStorageDirectory(), "Ncert_Books_ExampleApps/Class_X/Science/Science");
	}

	private static Button button(ChaptersList list, int row, int id) {
		// getChildAt only reaches rows that have been laid out; after setup all three chapter rows
		// are children.
		return list.chaptersListView.getChildAt(row).findViewById(id);
	}

	private static boolean looksDownloaded(Button download) {
		// A saved row needs both checks: the button is disabled and its background comes from
		// R.drawable.alreadydownload.
		return !download.isEnabled()
				&& shadowOf(download.getBackground()).getCreatedFromResId() == R.drawable.alreadydownload;
	}

	private static void save(String fileName) throws Exception {
		bookDir().mkdirs();
		// One byte is enough, since only the file's name and existence are looked at.
		Files.write(new File(bookDir(), fileName).toPath(), new byte[] {1});
	}

	@Test
	public void listShowsTheBookAndMarksSavedChaptersWhateverTheirCase() throws Exception {
		// Matching ignores case, so ELECTRICITY.pdf marks the Electricity row. The name with
		// spaces does not mark row 0; saved names use underscores, as Our_Environment.pdf shows
		// further down.
		save("ELECTRICITY.pdf");
		save("Light Reflection and Refraction.pdf");
		ChaptersList list = open(chaptersIntent());
		assertEquals("Class X --> Science --> Science", list.titleView.getText().toString());
		assertEquals(3, list.chaptersListView.getChildCount());
		TextView name = list.chaptersListView.getChildAt(1).findViewById(R.id.textViewChapterName);
		assertEquals("Electricity", name.getText().toString());
		assertTrue(looksDownloaded(button(list, 1, R.id.buttonDownloadPdf)));
		assertFalse(looksDownloaded(button(list, 0, R.id.buttonDownloadPdf)));
		assertTrue(button(list, 2, R.id.buttonDownloadPdf).isEnabled());
	}

	private static Button downloadButton(View row) {
		return row.findViewById(R.id.buttonDownloadPdf);
	}

	@Test
	public void rowsShowTheirOwnChaptersLookWhenRecycledOrWhenTheFolderCannotBeListed() throws Exception {
		// The intent is taken first, because getting it runs MainView, which needs the catalog.
		Intent intent = chaptersIntent();
		bookDir().getParentFile().mkdirs();
		Files.write(bookDir().toPath(), new byte[] {1}); // a file where the book's folder should be
		// When a plain file sits where the folder should be, the folder cannot be listed, and row
		// 1 still shows as not saved.
		assertTrue(button(open(intent), 1, R.id.buttonDownloadPdf).isEnabled());

		bookDir().delete();
		save("Electricity.pdf");
		ChaptersList list = open(intent);
		ChapterAdapter adapter = list.adapter;
		View row = adapter.getView(1, null, list.chaptersListView);
		assertTrue(looksDownloaded(downloadButton(row)));
		// A row view that was built for saved position 1 is reused for position 2 and must lose
		// the saved look. The next lines check the reverse case: a view from position 0, reused
		// for position 1, must gain it.
		assertFalse(looksDownloaded(downloadButton(adapter.getView(2, row, list.chaptersListView))));
		row = adapter.getView(0, null, list.chaptersListView);
		assertTrue(looksDownloaded(downloadButton(adapter.getView(1, row, list.chaptersListView))));
	}

	@Test
	public void downloadChecksNetworkAndPermissionConfirmsAndSavesThePdf() throws Exception {
		Intent intent = chaptersIntent();
		ChaptersList list = open(intent);
		Button download = button(list, 2, R.id.buttonDownloadPdf);
		// The active network is kept so it can be put back after setActiveNetworkInfo(null)
		// removes it.
		NetworkInfo network = ((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		connectivity().setActiveNetworkInfo(null);
		download.performClick();
		assertEquals("Please check your Internet Connection...!", message());
		// With no network, the click stops before the permission request.
		assertNull(shadowOf(list).getLastRequestedPermission());

		connectivity().setActiveNetworkInfo(network);
		download.performClick();
		String[] asked = shadowOf(list).getLastRequestedPermission().requestedPermissions;
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
		shadowOf(list.getApplication()).grantPermissions(asked);
		// The permission is granted on the shadow application, and the result is delivered by hand
		// with request code 1.
		list.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});

		download.performClick();
		assertEquals("Click the Yes Button to Start the Download...", message());
		// No closes the confirmation without downloading. The next attempt goes through a closed
		// port so that it fails.
		click(AlertDialog.BUTTON_NEGATIVE);
		useProxy(closedPort());
		download.performClick();
		click(AlertDialog.BUTTON_POSITIVE);
		// Waits for the task to report that it is idle, for up to ten seconds, before checking the
		// failure toast.
		waitFor(() -> DownloadTask.isIdle);
		assertTrue(ShadowToast.showedToast("Download Failed"));
		assertFalse(looksDownloaded(download));

		useProxy(port);
		download.performClick();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getShownDialogs().contains(DownloadTask.downloadDialog));
		DownloadTask.downloadDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the dismissal and the toast from the Hide button before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(DownloadTask.downloadDialog.isShowing());
		assertTrue(ShadowToast.showedToast("Downloaing Start In Background"));

		waitFor(() -> ShadowToast.showedToast("Download Completed"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "chapter.pdf")),
				Files.readAllBytes(new File(bookDir(), "Our_Environment.pdf").toPath()));
		assertTrue(looksDownloaded(download));
		assertTrue(looksDownloaded(button(open(intent), 2, R.id.buttonDownloadPdf)));
	}

	private static PdfOpenView view(ChaptersList list, int row) {
		button(list, row, R.id.buttonViewPdf).performClick();
		// Presses the row's View button, then builds the PdfOpenView from the intent it started.
		return Robolectric.buildActivity(PdfOpenView.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void viewOpensTheSavedFileOrTheChapterOnline() throws Exception {
		save("Electricity.pdf");
		ChaptersList list = open(chaptersIntent());
		PdfOpenView saved = view(list, 1);
		// A saved chapter is handed to an external viewer as a file Uri of type application/pdf,
		// and the PdfOpenView finishes itself.
		Intent viewer = shadowOf(saved).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.fromFile(new File(bookDir(), "Electricity.pdf")), viewer.getData());
		assertEquals("application/pdf", viewer.getType());
		assertTrue(saved.isFinishing());

		// An unsaved chapter loads its Chapter_Link in a WebView behind googleViewerUrl and shows
		// a loading dialog with a Close button.
		PdfOpenView online = view(list, 2);
		WebView webView = online.findViewById(R.id.webViewPDF);
		assertEquals(online.googleViewerUrl + "http://books.example.invalid/10/science/environment.pdf",
				shadowOf(webView).getLastLoadedUrl());
		assertTrue(online.loadingDialog.isShowing());
		assertEquals("Close", online.loadingDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Robolectric's WebView loads no page, so onPageFinished is called by hand. Idling then
		// lets the dialog close.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(online.loadingDialog.isShowing());

		connectivity().setActiveNetworkInfo(null);
		view(list, 0);
		assertEquals("Please check your Internet Connection...!", message());
	}

	@Test
	public void chapterListOpenedOfflineHidesItsBanner() throws Exception {
		Intent intent = chaptersIntent();
		// The network is removed after the intent exists but before the list opens, so only
		// ChaptersList sees the device offline.
		connectivity().setActiveNetworkInfo(null);
		LinearLayout banner = open(intent).findViewById(R.id.linearLayout);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void backClosesTheChapterListAndThePdfView() throws Exception {
		ChaptersList list = open(chaptersIntent());
		PdfOpenView pdf = view(list, 0);
		pdf.onBackPressed();
		assertTrue(pdf.isFinishing());
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		pdf.loadingDialog.dismiss(); // else its 10 s fallback would fire in a later test
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}
}
