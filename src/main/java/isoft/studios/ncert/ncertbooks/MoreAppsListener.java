/*
 * Opens the store's search for the publisher's apps when a store app is available; otherwise it
 * shows MainView's no-store dialog.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsListener implements View.OnClickListener
{
	final MainView mainView;

	MoreAppsListener(MainView mainView)
	{
		this.mainView = mainView;
	}

	public void onClick(View view)
	{
		if (mainView.isMarketAvailable())
		{
			Uri marketUri = Uri.parse("market://search?q=pub:\"Example Apps\"");
			
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			mainView.startActivity(marketIntent);
		}
		else
		{
			mainView.showNoMarketDialog();
		}
	}
}
