/*
 * Start screen where the user picks a class, subject and book from one JSON catalogue. When
 * online, onCreate parses the catalogue cached in the ncert preferences and fills the class
 * spinner. If that cache is flagged absent, is empty or fails to parse, it shows a loading dialog
 * and starts DataLoaderThread instead; offline it only shows a connection error. The build methods
 * then filter the shared jsonArray by the selected class, subject and book ids into trimmed arrays
 * held in fields. Back either asks for a rating or confirms exit, depending on a flag in the
 * ncertbooks preferences.
 */
package isoft.studios.ncert.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class MainView extends Activity {
	
	public SharedPreferences 	appPrefs = null;
	Spinner 					classSpinner,
								subjectSpinner,
								bookSpinner;
	Button 						goButton,
								shareButton,
								moreAppsButton;
	ArrayAdapter 	 			classAdapter;
	// These ids are compared as strings with the catalogue's Class_Id, Subject_Id and Book_Id
	// fields. Zero or below skips the scan, so the matching build method yields only what its
	// counter already holds.
	int 						classId,
								bookId,
								subjectId,
								subjectPosition,
								bookPosition;
	boolean 					classAdapterReady = false;
	// Each counter is the number of valid leading entries in the matching all array; each build
	// method only increments its counter from its current value.
	int							subjectCount = 0,
								bookCount = 0,
								chapterCount = 0;
	String[] 					subjectIds,
								bookIds,
								bookNames,
								chapterNames,
								chapterLinks,
								subjectNames;
	// Scratch arrays sized to the whole catalogue. Only the first count entries are filled, and
	// those are copied into the exact-size arrays above.
	String[] 					allSubjectIds,
								allSubjectNames,
								allBookIds,
								allBookNames,
								allChapterNames,
								allChapterLinks;
	ProgressDialog 				loadingDialog;
	JSONArray 					jsonArray;
	// Parallel arrays: classNames[i] labels class number classNumbers[i]; for example, index 9
	// pairs "10" with "Class X".
	String[] 					classNumbers = new String[] {"1", "2", "3", "4", "5", "6",
								"7", "8", "9", "10", "11", "12"},
								classNames = new String[] {"Class I", "Class II", "Class III", "Class IV",
								"Class V", "Class VI", "Class VII", "Class VIII",
								"Class IX", "Class X", "Class XI", "Class XII"};
	SharedPreferences 			ncertPrefs = null;
	Handler 					handler = new JsonLoadHandler(this);

	// getPackageInfo throws NameNotFoundException for an absent package, so reaching the end of
	// the try means the package is installed.
	final boolean isPackageInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean  installed = true; 
		try { 
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) { 
			installed = false; 
		}
		return installed;
	}
	
    final void showConnectionError() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Connection Error...");
    	builder.setIcon(R.drawable.icon);
    	builder.setMessage("Please check your Internet Connection...!");
    	builder.setPositiveButton("OK", new NoOpDialogListener(this));
    	builder.show();
    }
    
    // Unlike showConnectionError, the OK button here is wired to LoadDataListener instead of
    // NoOpDialogListener.
    final void showRetryError() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Connection Error...");
    	builder.setIcon(R.drawable.icon);
    	builder.setMessage("Sorry for the trouble..Please try again");
    	builder.setPositiveButton("OK", new LoadDataListener(this));
    	builder.show();
    }
    
    final boolean isMarketAvailable() {
    	Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
    	return !getPackageManager().queryIntentActivities(marketIntent, 0).isEmpty();
    }
    
    final void showNoMarketDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Market Error...");
    	builder.setIcon(R.drawable.icon);
    	builder.setMessage("No Market App is Installed in your Phone");
    	builder.setPositiveButton("OK", new NoOpDialogListener(this));
    	builder.show();
    }
    
    // Uses the same loading path as onCreate's cache-miss branch. loadingDialog must be set before
    // the thread starts, because ShowLoadErrorRunnable dismisses it on failure.
    final void retryLoad() {
    	loadingDialog = ProgressDialog.show(MainView.this, "Loading NCERT BOOKS...", "Please wait...");
    	new DataLoaderThread(MainView.this).start();
    }
    
    final boolean isNetworkAvailable() {
    	ConnectivityManager connectivityManager 
    						= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	// A null active network counts as offline.
    	return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    
    private void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Ncert Books");
		builder.setIcon(R.drawable.icon);
		builder.setMessage("Are You Sure Want to Exit From The Application ?");
		// The slots are swapped: the negative button is labelled Yes and exits, and the positive
		// button is labelled No.
		builder.setNegativeButton("Yes", new ExitAppListener(this));
		builder.setPositiveButton("No", new DismissDialogListener(this));
		builder.show();
	}
	
	private void askForRating() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Message");
		builder.setIcon(R.drawable.icon);
		builder.setMessage("If you enjoy this App please take a moment to rate it. " +
				"Thanks for your support!");
		builder.setPositiveButton("Rate this App", new RateClickListener(this));
		builder.setNegativeButton("Remind me later", new RetryLoadListener(this));
		builder.show();
	}
	
	// Collects the selected book's chapters in catalogue order. A row is skipped when its
	// Chapter_Name equals the last kept name, ignoring case, so only consecutive duplicates drop
	// out; rows A, a, B, A keep A, B, A. A row missing a key throws, and the empty catch skips it.
	public void buildChapterLists() {
		if (bookId > 0) {
			if (jsonArray.length() > 0) {
				allChapterNames = new String[jsonArray.length()];
				allChapterLinks = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						if (jsonArray.getJSONObject(i).getString("Book_Id")
								.equals(String.valueOf(bookId))) {
							// The first match is kept as is; later matches are compared only with
							// the entry at chapterCount - 1.
							if (chapterCount == 0) {
								allChapterNames[chapterCount] = jsonArray.getJSONObject(i)
										.getString("Chapter_Name");
								allChapterLinks[chapterCount] = jsonArray.getJSONObject(i)
										.getString("Chapter_Link");
								chapterCount++;
							}
							else if (!jsonArray.getJSONObject(i).getString("Chapter_Name")
									.equalsIgnoreCase(allChapterNames[chapterCount - 1])) {
								allChapterNames[chapterCount] = jsonArray.getJSONObject(i)
										.getString("Chapter_Name");
								allChapterLinks[chapterCount] = jsonArray.getJSONObject(i)
										.getString("Chapter_Link");
								chapterCount++;
							}
						}
					} catch (Exception e) {
						
					}
				}
			}
		}
		// When bookId is zero or below, or the catalogue is empty, the scan is skipped and only
		// the existing chapterCount entries are copied; with a count of zero this gives two empty
		// arrays.
		chapterNames = new String[chapterCount];
		chapterLinks = new String[chapterCount];
		for (int i = 0; i < chapterCount; i++) {
			chapterNames[i] = allChapterNames[i];
			chapterLinks[i] = allChapterLinks[i];
		}
	}
	

	// Same scheme as buildChapterLists, keyed on Subject_Id. It drops consecutive rows with the
	// same Book_name (lower-case n) and keeps the Book_Id of the first row in each run.
	public void buildBookLists() {
		if (subjectId > 0) {
			if (jsonArray.length() > 0) {
				allBookIds = new String[jsonArray.length()];
				allBookNames = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						if (jsonArray.getJSONObject(i).getString("Subject_Id")
								.equals(String.valueOf(subjectId))) {
							if (bookCount == 0) {
								allBookNames[bookCount] = jsonArray.getJSONObject(i)
										.getString("Book_name");
								allBookIds[bookCount] = jsonArray.getJSONObject(i)
										.getString("Book_Id");
								bookCount++;
							}
							else if (!jsonArray.getJSONObject(i).getString("Book_name")
									.equalsIgnoreCase(allBookNames[bookCount - 1])) {
								allBookNames[bookCount] = jsonArray.getJSONObject(i)
										.getString("Book_name");
								allBookIds[bookCount] = jsonArray.getJSONObject(i)
										.getString("Book_Id");
								bookCount++;
							}
						}
					} catch (Exception e) {
						
					}
				}
			}
		}
		bookIds = new String[bookCount];
		bookNames = new String[bookCount];
		for (int i = 0; i < bookCount; i++) {
			bookIds[i] = allBookIds[i];
			bookNames[i] = allBookNames[i];
		}
	}

	// Same scheme keyed on Class_Id, dropping consecutive repeats of Subject_Name. Unlike the
	// other two build methods, it catches only JSONException and prints the stack trace.
	public void buildSubjectLists() {
		if (classId > 0) {
			if (jsonArray.length() > 0) {
				allSubjectIds = new String[jsonArray.length()];
				allSubjectNames = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						if (jsonArray.getJSONObject(i).getString("Class_Id")
								.equals(String.valueOf(classId))) {
							if (subjectCount == 0) {
								allSubjectNames[subjectCount] = jsonArray.getJSONObject(i)
										.getString("Subject_Name");
								allSubjectIds[subjectCount] = jsonArray.getJSONObject(i)
										.getString("Subject_Id");
								subjectCount++;
							}
							else if (!jsonArray.getJSONObject(i).getString("Subject_Name")
									.equalsIgnoreCase(allSubjectNames[subjectCount - 1])) {
								allSubjectNames[subjectCount] = jsonArray.getJSONObject(i)
										.getString("Subject_Name");
								allSubjectIds[subjectCount] = jsonArray.getJSONObject(i)
										.getString("Subject_Id");
								subjectCount++;
							}
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
				}
			}
		}
		subjectNames = new String[subjectCount];
		subjectIds = new String[subjectCount];
		for (int i = 0; i < subjectCount; i++) {
			subjectNames[i] = allSubjectNames[i];
			subjectIds[i] = allSubjectIds[i];
		}
	}
	
	public void exitApp() {
		AppExitHelper.onActivityLeave(this);
		finish();
	}
	
	// Adds a banner to the linearLayout container. AdVisibilityListener receives the container and
	// the push_up animation.
	public void loadBannerAd() {
		LinearLayout adLL = (LinearLayout) findViewById(R.id.linearLayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.Banner_Ad));
		adLL.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up);
		adView.setAdListener(new AdVisibilityListener(this, adLL, anim));
	}
	
	@Override
	public void onBackPressed() {
		// appPrefs is assigned in onCreate. Until rateApp1 is true there, each back press shows
		// the rating prompt instead of the exit confirmation.
		if (!appPrefs.getBoolean("rateApp1", false)) {
			askForRating();
		}
		else {
			confirmExit();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// super.onCreate runs first here; requestWindowFeature still takes effect because it
    	// precedes setContentView.
    	super.onCreate(savedInstanceState);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_view);
        classSpinner = (Spinner) findViewById(R.id.spinnerClass);
        subjectSpinner = (Spinner) findViewById(R.id.spinnerSubject);
        bookSpinner = (Spinner) findViewById(R.id.spinnerBooks);
        goButton = (Button) findViewById(R.id.buttonGo);
        shareButton = (Button) findViewById(R.id.buttonShare);
        moreAppsButton = (Button) findViewById(R.id.buttonMoreApps);
        appPrefs = getSharedPreferences("ncertbooks", MODE_PRIVATE);
        ncertPrefs = getSharedPreferences("ncert", MODE_PRIVATE);
        if (isNetworkAvailable()) {
        	// The cached catalogue is used only when the jsonarrayAvailable flag is set. An empty
        	// or unparsable cached array falls back to a network load.
        	if (ncertPrefs.getBoolean("jsonarrayAvailable", false)) {
        		try {
					jsonArray = new JSONArray(ncertPrefs.getString("jsonarray", "[]"));
	        		if (jsonArray.length() > 0) {
	        			classAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_textview, classNames);
	                    classAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
	                    classAdapterReady = true;
	        			classSpinner.setAdapter(null);
	                	classSpinner.setAdapter(classAdapter);
	        		}
	        		else {
	        			loadingDialog = ProgressDialog.show(MainView.this, "Loading NCERT BOOKS...", "Please wait...");
	        			new DataLoaderThread(MainView.this).start();
	        		}
				} catch (JSONException e) {
					loadingDialog = ProgressDialog.show(MainView.this, "Loading NCERT BOOKS...", "Please wait...");
					new DataLoaderThread(MainView.this).start();
				}
        	}
        	else {
        		loadingDialog = ProgressDialog.show(MainView.this, "Loading NCERT BOOKS...", "Please wait...");
        		new DataLoaderThread(MainView.this).start();
        	}
			// The banner is requested on every online path, whether data came from the cache or is
			// still loading.
			loadBannerAd();
		}
		else {
			showConnectionError();
		}
        // The listeners are attached on every path, including the offline one.
        classSpinner.setOnItemSelectedListener(new ClassSelectedListener(this));
        subjectSpinner.setOnItemSelectedListener(new SubjectSelectedListener(this));
        bookSpinner.setOnItemSelectedListener(new BookSelectedListener(this));
        goButton.setOnClickListener(new OpenChaptersListener(this));
        shareButton.setOnClickListener(new ShareWhatsAppListener(this));
        moreAppsButton.setOnClickListener(new MoreAppsListener(this));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is routed to onBackPressed by hand only on API level 4 and lower; repeated key
	    // events are ignored.
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT
	            && keyCode == KeyEvent.KEYCODE_BACK 
	            && event.getRepeatCount() == 0) {
	        onBackPressed();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
