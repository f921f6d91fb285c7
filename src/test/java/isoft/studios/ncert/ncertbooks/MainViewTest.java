/*
 * Tests the main screen under Robolectric against the local catalog server. The catalog is fetched
 * and cached in the "ncert" preferences, then the class, subject and book spinners are filled from
 * it. Other tests cover Go, share, more apps, the Back flow of rating and exit, and the ad banner.
 * The static helpers here are also used by ChaptersListTest. After each action they idle the main
 * looper, so posted callbacks such as spinner selections and dialog clicks have run before
 * anything is asserted.
 */
package isoft.studios.ncert.ncertbooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest extends CatalogStandIn {

	/**
	 * Waits for the subject spinner rather than the class spinner, because subjects are filled
	 * only after the catalog has loaded and a class is selected.
	 */
	static MainView startLoaded() throws InterruptedException {
		MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
		waitFor(() -> mainView.subjectSpinner.getAdapter() != null);
		return mainView;
	}

	static void select(Spinner spinner, int position) {
		// setSelection only posts the selection callback; idling runs it, so the next spinner is
		// filled again before anything reads it.
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each position is an index into its spinner. The order class, subject, book matters, because
	 * every selection refills the spinner after it.
	 */
	static MainView choose(int classPosition, int subjectPosition, int bookPosition) throws InterruptedException {
		MainView mainView = startLoaded();
		select(mainView.classSpinner, classPosition);
		select(mainView.subjectSpinner, subjectPosition);
		select(mainView.bookSpinner, bookPosition);
		return mainView;
	}

	static ShadowConnectivityManager connectivity() {
		return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void click(int button) {
		// Idling after the click lets the button handler's posted work finish before the caller
		// asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String[] items(Spinner spinner) {
		// Reads every adapter entry as a String, in adapter order.
		String[] items = new String[spinner.getAdapter().getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (String) spinner.getAdapter().getItem(i);
		}
		return items;
	}

	private static MainView startWithCache(String json) {
		// Writes the two keys the app reads to decide whether a cached catalog exists, before the
		// activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("ncert", Context.MODE_PRIVATE).edit()
				.putBoolean("jsonarrayAvailable", true).putString("jsonarray", json).commit();
		MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return mainView;
	}

	@Test
	public void firstStartFetchesCachesAndListsTheClasses() throws Exception {
		// As on Android 7 and later, which refuse world-readable preferences.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("Loading NCERT BOOKS...", shadowOf(loading).getTitle());
		waitFor(() -> mainView.classSpinner.getAdapter() != null);

		assertFalse(loading.isShowing());
		assertTrue(mainView.ncertPrefs.getBoolean("jsonarrayAvailable", false));
		// The catalog server's nine rows are cached as a JSON array.
		assertEquals(9, new org.json.JSONArray(mainView.ncertPrefs.getString("jsonarray", "[]")).length());
		// There are twelve classes whatever the catalog holds; the one-row cache below still lists
		// twelve.
		assertEquals(12, mainView.classSpinner.getAdapter().getCount());
		assertEquals("Class I", mainView.classSpinner.getAdapter().getItem(0));
		assertEquals("Class XII", mainView.classSpinner.getAdapter().getItem(11));
	}

	@Test
	public void failedFetchShowsRetryErrorWhoseOkLoadsAgain() throws Exception {
		useProxy(closedPort());
		MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
		// The retry error shows up as a new latest alert dialog that replaces the loading dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != mainView.loadingDialog);
		assertEquals("Sorry for the trouble..Please try again", message());
		assertNull(mainView.classSpinner.getAdapter());

		useProxy(port);
		// The catalog server is reached again before OK is pressed, so the reload that OK starts
		// can succeed.
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(() -> mainView.classSpinner.getAdapter() != null);
		assertTrue(mainView.ncertPrefs.getBoolean("jsonarrayAvailable", false));
	}

	@Test
	public void startWithoutNetworkShowsConnectionErrorAndFetchesNothing() {
		connectivity().setActiveNetworkInfo(null);
		MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
		assertEquals("Please check your Internet Connection...!", message());
		// Without a network, no loading dialog is ever made, so no fetch started.
		assertNull(mainView.loadingDialog);
		assertNull(mainView.classSpinner.getAdapter());
	}

	@Test
	public void laterStartFillsSpinnersFromTheCacheWithoutFetch() throws Exception {
		// A closed proxy port would make any fetch fail, so filled spinners prove that the cache
		// alone was used.
		useProxy(closedPort());
		MainView mainView = startWithCache("[{\"Class_Id\":\"1\",\"Subject_Id\":\"5\",\"Subject_Name\":\"Hindi\","
				+ "\"Book_Id\":\"6\",\"Book_name\":\"Rimjhim\",\"Chapter_Name\":\"Jhoola\",\"Chapter_Link\":\"x\"}]");
		assertNull(mainView.loadingDialog);
		assertEquals(12, mainView.classSpinner.getAdapter().getCount());
		assertArrayEquals(new String[] {"Hindi"}, items(mainView.subjectSpinner));
		assertArrayEquals(new String[] {"Rimjhim"}, items(mainView.bookSpinner));
	}

	@Test
	public void subjectWithoutBooksShowsTheErrorDialog() {
		// A row that has no book fields still lists its subject, but the book spinner gets no
		// adapter and the error dialog appears.
		MainView mainView = startWithCache("[{\"Class_Id\":\"1\",\"Subject_Id\":\"5\",\"Subject_Name\":\"Art\"}]");
		assertArrayEquals(new String[] {"Art"}, items(mainView.subjectSpinner));
		assertNull(mainView.bookSpinner.getAdapter());
		assertEquals("Sorry for the trouble..Please try again", message());
	}

	@Test
	public void choosingClassSubjectAndBookTakesOnlyTheirRowsEachNameOnce() throws Exception {
		MainView mainView = startLoaded();
		// The catalog has one row per chapter, yet each subject name appears only once.
		assertArrayEquals(new String[] {"English", "Mathematics"}, items(mainView.subjectSpinner));
		select(mainView.classSpinner, 9);
		assertArrayEquals(new String[] {"Science"}, items(mainView.subjectSpinner));

		select(mainView.classSpinner, 0);
		select(mainView.subjectSpinner, 1);
		assertArrayEquals(new String[] {"Math Magic", "Maths Workbook"}, items(mainView.bookSpinner));
		select(mainView.bookSpinner, 1);
		// chapterNames and chapterLinks hold only the chosen book's rows, in catalog order.
		assertArrayEquals(new String[] {"Long and Short", "Counting in Tens"}, mainView.chapterNames);
		assertEquals("http://books.example.invalid/1/maths/workbook/tens.pdf", mainView.chapterLinks[1]);
	}

	@Test
	public void goOpensTheChapterListOfTheChoice() throws Exception {
		// Class I, then Mathematics at subject position 1, then Math Magic at book position 0.
		MainView mainView = choose(0, 1, 0);
		mainView.goButton.performClick();
		Intent intent = shadowOf(mainView).getNextStartedActivity();
		assertEquals(ChaptersList.class.getName(), intent.getComponent().getClassName());
		assertEquals("Class I", intent.getStringExtra("Class_Name"));
		assertEquals("Mathematics", intent.getStringExtra("Subject_Name"));
		assertEquals("Math Magic", intent.getStringExtra("Book_Name"));
		assertArrayEquals(new String[] {"Shapes and Space", "Numbers from One to Nine"},
				intent.getStringArrayExtra("Chapter_Name"));
		assertEquals("http://books.example.invalid/1/maths/math_magic/numbers.pdf",
				intent.getStringArrayExtra("Chapter_Link")[1]);
	}

	@Test
	public void shareGoesToWhatsAppOnlyWhenInstalled() throws Exception {
		MainView mainView = startLoaded();
		mainView.shareButton.performClick();
		assertEquals("WhatsApp is not Installed in your Phone", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mainView).getNextStartedActivity());

		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		// Once a package named com.whatsapp is installed, sharing targets its ContactPicker
		// directly.
		shadowOf(mainView.getPackageManager()).installPackage(whatsApp);
		mainView.shareButton.performClick();
		Intent intent = shadowOf(mainView).getNextStartedActivity();
		assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"), intent.getComponent());
		assertEquals("text/plain", intent.getType());
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=isoft.studios.ncert.ncertbooks"));
	}

	private static void installStore(MainView mainView) {
		// A fictional store activity that handles ACTION_VIEW for market: URIs, so the app finds a
		// market app.
		ComponentName store = new ComponentName("store.example", "store.example.Market");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		shadowOf(mainView.getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(mainView.getPackageManager()).addIntentFilterForActivity(store, filter);
	}

	@Test
	public void moreAppsSearchesTheStoreOrSaysThereIsNone() throws Exception {
		MainView mainView = startLoaded();
		mainView.moreAppsButton.performClick();
		assertEquals("No Market App is Installed in your Phone", message());
		assertNull(shadowOf(mainView).getNextStartedActivity());

		installStore(mainView);
		mainView.moreAppsButton.performClick();
		assertEquals("market://search?q=pub:\"Example Apps\"",
				shadowOf(mainView).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksForRatingUntilRatedThenOffersExit() throws Exception {
		MainView mainView = startLoaded();
		installStore(mainView);
		// rateApp1 is not yet set, so the first Back offers rating.
		mainView.onBackPressed();
		assertEquals("Rate this App", ShadowAlertDialog.getLatestAlertDialog()
				.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(mainView.appPrefs.getBoolean("rateApp1", false));
		assertEquals("market://details?id=isoft.studios.ncert.ncertbooks",
				shadowOf(mainView).getNextStartedActivity().getDataString());

		mainView.onBackPressed();
		// After rating, Back asks about exit instead.
		assertEquals("Are You Sure Want to Exit From The Application ?", message());
		click(AlertDialog.BUTTON_POSITIVE);
		// As asserted, the positive answer keeps the activity and the cached catalog, while the
		// negative answer below finishes the activity and clears the cache.
		assertFalse(mainView.isFinishing());
		assertTrue(mainView.ncertPrefs.getBoolean("jsonarrayAvailable", false));

		mainView.onBackPressed();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(mainView.isFinishing());
		assertFalse(mainView.ncertPrefs.getBoolean("jsonarrayAvailable", false));
	}

	@Test
	public void remindMeLaterLoadsTheCatalogAgain() throws Exception {
		MainView mainView = startLoaded();
		// With the cache cleared and rateApp1 unset, the rating dialog's negative button shows a
		// progress dialog and fetches the catalog again.
		mainView.ncertPrefs.edit().clear().commit();
		mainView.onBackPressed();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(() -> mainView.ncertPrefs.getBoolean("jsonarrayAvailable", false));
		assertTrue(mainView.ncertPrefs.getBoolean("jsonarrayAvailable", false));
	}

	@Test
	public void bannerSlidesInWhenAnAdLoads() throws Exception {
		MainView mainView = startLoaded();
		LinearLayout banner = mainView.findViewById(R.id.linearLayout);
		// The device is online, so the AdView reports onAdLoaded. The banner holding it is shown,
		// with one animation started on it.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, shadowOf(banner).getAnimations().size());
	}
}
