/*
 * Stand-in for the ad service's interstitial ad. It counts as loaded once loadAd ran while the
 * device was online; showing it shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = AdRequest.canLoad(context);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
	}
}
