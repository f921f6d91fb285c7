/*
 * Stand-in for the ad service's AdSize: only the banner size the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/** The banner size, 320 x 50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
