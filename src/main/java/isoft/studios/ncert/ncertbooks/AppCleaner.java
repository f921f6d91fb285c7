package isoft.studios.ncert.ncertbooks;

import java.io.File;

/**
 * Clears the cached catalog and the app's cache directory, so the next start fetches again.
 */
class AppCleaner {

	static void clearAppData(MainView mainView) {
		mainView.ncertPrefs.edit().clear().commit();
		File[] cachedFiles = mainView.getCacheDir().listFiles();
		if (cachedFiles != null) {
			for (File file : cachedFiles) {
				file.delete();
			}
		}
	}
}
