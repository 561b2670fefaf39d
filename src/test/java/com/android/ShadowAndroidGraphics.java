// Test-only stand-in for the device's GL: Robolectric has no EGL, so libGDX's check for OpenGL ES 2.0
// passes, and pausing or destroying the view does not wait for a GL thread that never draws.
package com.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	/**
	 * Always true, with no GL version queried.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	/**
	 * Empty bodies skip the real pause and destroy altogether, not only their wait on the GL
	 * thread.
	 */
	@Implementation
	protected void pause() {
	}

	@Implementation
	protected void destroy() {
	}
}
