/*
 * Stand-in for the exit-ad hook that each screen calls as it is left (an ad service, not part of
 * this project). It shows no ad.
 */
package isoft.studios.ncert.ncertbooks;

import android.app.Activity;

class AppExitHelper {

	static void onActivityLeave(Activity activity) {
	}
}
