package isoft.studios.ncert.ncertbooks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Records that the user rated, so Back asks no more, and opens the app's store page.
 */
class RateClickListener implements DialogInterface.OnClickListener {
	final MainView mainView;

	RateClickListener(MainView mainView) {
		this.mainView = mainView;
	}

	public void onClick(DialogInterface view, int clickedButtonId) {
		mainView.appPrefs.edit().putBoolean("rateApp1", true).commit();
		if (mainView.isMarketAvailable()) {
			Uri marketUri = Uri.parse("market://details?id=" + mainView.getPackageName());
			mainView.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
		} else {
			mainView.showNoMarketDialog();
		}
	}
}
