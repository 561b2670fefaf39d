// Stand-in for the Millennial Media ad SDK, which is not served: no network, no real ads. The
// banner is a plain grey placeholder.
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MMAdView extends View implements MMAd {
	String apid;

	public MMAdView(Context context) {
		super(context);
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	/**
	 * Ignored here, unlike the real SDK, which sizes its ad request from these.
	 */
	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	public void getAd() {
		setBackgroundColor(Color.DKGRAY);
	}
}
