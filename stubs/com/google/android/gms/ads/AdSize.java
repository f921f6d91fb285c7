/*
 * Stand-in for the ad service's AdSize: only the banner size the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/** The banner size. */
	public static final AdSize g = new AdSize();
}
