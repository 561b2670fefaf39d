// Stand-in for the Heyzap ad SDK, which is not served: no network, so no ad is ever cached.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class IncentivizedAd {
	public static boolean isAvailable() {
		return false;
	}

	public static void display(Activity activity) {
	}
}
