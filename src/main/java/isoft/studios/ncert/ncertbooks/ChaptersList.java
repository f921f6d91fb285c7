/*
 * Shows the chapter list for one book picked earlier. onCreate reads the class, subject and book
 * names and two parallel chapter arrays from the launching intent, and puts the three names in the
 * title. It then hands everything to a ChapterAdapter for the list view and requests a banner ad.
 * It also stores the storage-permission answer in DownloadTask's static flag, which
 * DownloadTask.requestPermission asks for on this activity. On back it calls AppExitHelper before
 * finishing.
 */
package isoft.studios.ncert.ncertbooks;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ChaptersList extends Activity {
	
	String 							subjectName,
									bookName,
									className;
	/**
	 * Parallel arrays from the intent extras; entry i of chapterNames goes with entry i of
	 * chapterLinks when both are handed to the adapter.
	 */
	String[] 						chapterNames,
									chapterLinks;
	ChapterAdapter 					adapter;
	ListView 						chaptersListView;
	TextView 						titleView;


	/**
	 * Builds a new adapter from the current fields each time, so it must run after onCreate has
	 * read the intent extras; calling it again replaces the list's contents.
	 */
	public void populateChapters() {
		adapter = new ChapterAdapter(ChaptersList.this, className, subjectName, bookName
				  , chapterNames, chapterLinks);
		chaptersListView.setAdapter(adapter);
	}
	
	/**
	 * Adds a banner to the layout's linearLayout container and starts loading it; the listener
	 * animates the container in on success and hides it on failure.
	 */
	public void loadBannerAd() {
		LinearLayout adLL = (LinearLayout) findViewById(R.id.linearLayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.Banner_Ad));
		adLL.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up);
		adView.setAdListener(new ChaptersListAdListener(this, adLL, anim));
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is read because one permission is asked for; an empty result array
		// counts as denied. The flag is static, so the next DownloadTask sees the answer.
		DownloadTask.permissionGranted = grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
	}
	
	@Override
	public void onBackPressed() {
		AppExitHelper.onActivityLeave(this);
		finish();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are set before setContentView, which
        // requestWindowFeature requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.chapters_list);
        chaptersListView = (ListView) findViewById(R.id.listViewChaptersList);
        titleView = (TextView) findViewById(R.id.textViewCSBName);
        chapterNames = getIntent().getStringArrayExtra("Chapter_Name");
        chapterLinks = getIntent().getStringArrayExtra("Chapter_Link");
        className = getIntent().getStringExtra("Class_Name");
        subjectName = getIntent().getStringExtra("Subject_Name");
        bookName = getIntent().getStringExtra("Book_Name");
        // A missing extra is printed as the text null in the title.
        titleView.setText(className + " --> " + subjectName + " --> " + bookName);
        populateChapters();
        loadBannerAd();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is routed to onBackPressed by hand only on API level 4 and lower, where the
	    // platform does not call it; repeated key events from a held key are ignored.
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT
	            && keyCode == KeyEvent.KEYCODE_BACK 
	            && event.getRepeatCount() == 0) {
	        onBackPressed();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
