// Stand-in for the Millennial Media ad SDK, which is not served: no network, no real ads.
package com.millennialmedia.android;

public interface MMAd {
}
