// Stand-in for the Heyzap ad SDK, which is not served: no network, no real ads.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
	public static void start(Activity activity) {
	}
}
