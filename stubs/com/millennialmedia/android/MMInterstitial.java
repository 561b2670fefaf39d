// Stand-in for the Millennial Media ad SDK, which is not served: no network, no real ads. A fetch
// completes at once, and display shows a toast in place of the ad.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class MMInterstitial implements MMAd {
	Context context;
	String apid;
	RequestListener listener;

	public MMInterstitial(Context context) {
		this.context = context;
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls back at once and never reports a failure; the real fetch goes over the network.
	 */
	public void fetch() {
		if (listener != null) {
			listener.requestCompleted(this);
		}
	}

	public boolean display() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, "Interstitial ad " + apid, Toast.LENGTH_SHORT).show();
			}
		});
		return true;
	}
}
