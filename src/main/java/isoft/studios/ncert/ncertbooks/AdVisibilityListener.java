/*
 * Shows the ad container with its animation once an ad loads, and takes the container out of the
 * layout when loading fails.
 */
package isoft.studios.ncert.ncertbooks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdVisibilityListener extends AdListener {
	final MainView mainView;

	private final LinearLayout adContainer;
	private final Animation adAnimation;
	
	AdVisibilityListener(MainView mainView,LinearLayout container,Animation animation) {
		this.mainView = mainView;
		adContainer = container;
		adAnimation = animation;
	}

	@Override
	public void onAdLoaded() {
		adContainer.startAnimation(adAnimation);
		adContainer.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		// GONE rather than INVISIBLE, so the empty container takes no space.
		adContainer.setVisibility(View.GONE);
	}
}
