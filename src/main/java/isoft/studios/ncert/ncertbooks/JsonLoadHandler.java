/*
 * Receives the loader thread's signal and closes the loading dialog. When data arrived, it fills
 * the class spinner and caches the array text in preferences; otherwise it shows the retry error.
 */
package isoft.studios.ncert.ncertbooks;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

class JsonLoadHandler extends Handler {
	final MainView mainView;

	JsonLoadHandler(MainView mainView) {
		this.mainView = mainView;
	}

	public void handleMessage(Message message) {
		mainView.loadingDialog.dismiss();
		
		if(mainView.jsonArray!=null) {
			
			mainView.classAdapter = new ArrayAdapter<String>(mainView, R.layout.custom_spinner_textview, mainView.classNames);
			mainView.classAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
			// Set before the adapter is attached, so ClassSelectedListener acts on selections from
			// then on.
			mainView.classAdapterReady = true;
			mainView.ncertPrefs.edit().putBoolean("jsonarrayAvailable",true).commit();
			mainView.ncertPrefs.edit().putString("jsonarray", mainView.jsonArray.toString()).commit();
			mainView.classSpinner.setAdapter(mainView.classAdapter);
		} else
			mainView.showRetryError();
	}
}
