/*
 * Displays one chapter PDF. With the isLive extra set and a network present, it loads Chapter_Link
 * through the embedded Google Docs viewer in a JavaScript-enabled WebView and requests a banner.
 * It also shows a loading dialog that PdfWebViewClient dismisses when the page finishes, or
 * ProgressDismissTask dismisses after 9999 ms. Without isLive, it treats Chapter_Link as a local
 * file path, hands it to another app as application/pdf and finishes. An interstitial is requested
 * in onCreate and, on back, shown 786 ms later if it has loaded.
 */
package isoft.studios.ncert.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Timer;

@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class PdfOpenView extends Activity {
	
	private WebView pdfWebView;
	// The chapter link is appended to this prefix unchanged, with no URL encoding.
	String googleViewerUrl = "http://docs.google.com/gview?embedded=true&url=";
	ProgressDialog loadingDialog;
	InterstitialAd interstitialAd;
	// A single runnable is reused for every show request.
	private Runnable interstitialShowTask = new InterstitialShowRunnable(this);
	
    private void showConnectionError() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Connection Error...");
    	builder.setIcon(R.drawable.icon);
    	builder.setMessage("Please check your Internet Connection...!");
    	builder.setPositiveButton("OK", new PdfErrorClickListener(this));
    	builder.show();
    }
    
    private boolean isNetworkAvailable() {
    	ConnectivityManager connectivityManager 
    						= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    
    private void loadInterstitialAd() {
    	interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
    }
    
    public void loadBannerAd() {
		LinearLayout adLL = (LinearLayout) findViewById(R.id.linearLayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.Banner_Ad));
		adLL.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up);
		adView.setAdListener(new PdfOpenAdListener(this, adLL, anim));
	}
    
    public void scheduleInterstitial() {
		// Timer runs the task on its own thread after 786 ms, which is why showInterstitial posts
		// to the UI thread.
		new Timer().schedule(new PdfOpenTimerTask(this), 786);
	}
    
    protected void showInterstitial() {
    	runOnUiThread(interstitialShowTask);
    }
	
	@Override
	public void onBackPressed() {
		// The interstitial is scheduled before finish, so it can appear after this screen has
		// closed.
		scheduleInterstitial();
		AppExitHelper.onActivityLeave(this);
		finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pdfopen_view);
        // The interstitial is requested on every path, including the local-file branch that
        // finishes at once.
        loadInterstitialAd();
        pdfWebView = (WebView) findViewById(R.id.webViewPDF);
        pdfWebView.getSettings().setJavaScriptEnabled(true);
        if (getIntent().getBooleanExtra("isLive", false)) {
        	if (isNetworkAvailable()) {
    	        loadBannerAd();
    	        pdfWebView.loadUrl(googleViewerUrl + 
    	        					getIntent().getStringExtra("Chapter_Link"));
    	        loadingDialog = new ProgressDialog(this);
    	        loadingDialog.setMessage("Loading...");
    	        loadingDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Close", new DismissClickListener(this));
    	        loadingDialog.show();
    	        // If onPageFinished never fires, the loading dialog is still dismissed after 9999
    	        // ms.
    	        new Timer().schedule(new ProgressDismissTask(this), 9999);
    		}
    		else {
    			showConnectionError();
    		}
        }
        else {
        	// In this branch Chapter_Link is a filesystem path, not a URL; the activity finishes
        	// right after starting the viewer intent.
        	File file = new File(getIntent().getStringExtra("Chapter_Link"));
        	Uri path = Uri.fromFile(file);
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	intent.setDataAndType(path, "application/pdf");
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent);
        	finish();
        }
        pdfWebView.setWebViewClient(new PdfWebViewClient(this));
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
