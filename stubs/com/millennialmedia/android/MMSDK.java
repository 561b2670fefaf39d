// Stand-in for the Millennial Media ad SDK, which is not served: no network, no real ads.
package com.millennialmedia.android;

import android.view.View;

public class MMSDK {
	public static int getDefaultAdId() {
		return View.generateViewId();
	}
}
