// Stand-in for the Millennial Media ad SDK, which is not served: no network, no real ads.
package com.millennialmedia.android;

public interface RequestListener {
	void requestCompleted(MMAd ad);

	void requestFailed(MMAd ad, MMException exception);

	class RequestListenerImpl implements RequestListener {
		public void requestCompleted(MMAd ad) {
		}

		public void requestFailed(MMAd ad, MMException exception) {
		}
	}
}
