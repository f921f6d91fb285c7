/*
 * Ad callback for the ChaptersList banner. When an ad loads, it plays the given animation on the
 * container and makes it visible. When loading fails, it sets the container to GONE so it takes no
 * layout space.
 */
package isoft.studios.ncert.ncertbooks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class ChaptersListAdListener extends AdListener {
	
	final ChaptersList chaptersList;
	private final LinearLayout adContainer;
	private final Animation adAnimation;
	
	ChaptersListAdListener(ChaptersList chaptersList, LinearLayout adContainer, Animation adAnimation) {
		this.chaptersList = chaptersList;
		this.adContainer = adContainer;
		this.adAnimation = adAnimation;
	}

	@Override
	public void onAdLoaded() {
		adContainer.startAnimation(adAnimation);
		adContainer.setVisibility(View.VISIBLE);		
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adContainer.setVisibility(View.GONE);		
	}
	
}
