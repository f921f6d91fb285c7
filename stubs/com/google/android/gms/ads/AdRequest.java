/*
 * Stand-in for the ad service's AdRequest (the ad network is not part of this project).
 * Holds nothing; the stand-in's AdView and InterstitialAd only ask whether the device is online.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** No ad network here: a request "loads" exactly when the device has an active network. */
	static boolean canLoad(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo() != null;
	}
}
