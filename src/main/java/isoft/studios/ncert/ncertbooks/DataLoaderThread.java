/*
 * Loads the data array into MainView on a background thread, then closes the loading dialog and
 * signals the handler. Any exception instead posts ShowLoadErrorRunnable to the UI thread.
 */
package isoft.studios.ncert.ncertbooks;

public class DataLoaderThread extends Thread
{
	final MainView mainView;
	
	public DataLoaderThread(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void run()
	{
		try
		{
			mainView.jsonArray = StringDecryptor.fetchJsonArray("ammi3((ppp'Zii\\kZ\\d^kee\\'\\hf(blh_mlmn]bhl(g\\^km[hhdl(`^mg\\^km[hhdl'iai");
			mainView.loadingDialog.dismiss();
			
			mainView.handler.sendEmptyMessage(0);
		}
		catch (Exception e)
		{
			mainView.runOnUiThread(new ShowLoadErrorRunnable(this));
		}
	}
}
