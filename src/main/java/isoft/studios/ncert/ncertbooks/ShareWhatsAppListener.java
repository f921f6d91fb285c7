/*
 * Shares a plain text through the com.whatsapp contact picker when that package is installed;
 * otherwise it shows a toast saying the app is missing.
 */
package isoft.studios.ncert.ncertbooks;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ShareWhatsAppListener implements View.OnClickListener{
	final MainView mainView;

	ShareWhatsAppListener(MainView mainView) {
		this.mainView = mainView;
	}

	public void onClick(View view){
		if(mainView.isPackageInstalled("com.whatsapp")) {
			ComponentName cn = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
	
			Intent i = new Intent();
			i.setComponent(cn);
			i.setType("text/plain");
			// The text ends with a store page link built from this app's own package name.
			i.putExtra(Intent.EXTRA_TEXT, "Best Ncert Books App in android Market Click below link to download app \n\n https://play.google.com/store/apps/details?id="+mainView.getPackageName());

			mainView.startActivity(i);
		} else {
			Toast.makeText(mainView, "WhatsApp is not Installed in your Phone", Toast.LENGTH_LONG).show();
		}
	}
}
