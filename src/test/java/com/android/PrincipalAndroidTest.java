/*
 * Drives PrincipalAndroid through Robolectric's activity lifecycle and checks what it builds. That
 * covers the game view and the banner in one layout, a full-screen window and banner sizes picked
 * by screen width. It also covers the banner timer cancelled on destroy, interstitials paced by
 * the game, the wallpaper, and finishing on Back or exit. Interstitials show up as toasts posted
 * to the main looper, which run only when a test idles it.
 */
package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Android activity, started by Robolectric with the real manifest and assets. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalAndroidTest {

	@Test
	public void startShowsTheGameAndABannerThatFitsAndDestroyStopsItsRefresh() throws Exception {
		ActivityController<PrincipalAndroid> controller = Robolectric.buildActivity(PrincipalAndroid.class).setup();
		PrincipalAndroid activity = controller.get();
		// The game's GL view is the layout's first child and the banner its second, so the banner
		// draws on top.
		ViewGroup layout = (ViewGroup) activity.adView.getParent();
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertSame(activity.adView, layout.getChildAt(1));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// At the default qualifiers the banner is 320 x 50; on the 800 dp wide screen below it
		// becomes 728 x 90.
		assertEquals(320, activity.adView.getLayoutParams().width);
		assertEquals(50, activity.adView.getLayoutParams().height);

		// The field is private, so reflection reads it; java.util.Timer throws
		// IllegalStateException on schedule once cancelled, which shows destroy cancelled it.
		controller.pause().stop().destroy();
		Field field = PrincipalAndroid.class.getDeclaredField("tiempoBanner");
		field.setAccessible(true);
		Timer banner = (Timer) field.get(activity);
		assertThrows(IllegalStateException.class, () -> banner.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));

		// Qualifiers apply to activities built afterwards, so a second activity is needed.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
		PrincipalAndroid wide = Robolectric.buildActivity(PrincipalAndroid.class).setup().get();
		assertEquals(728, wide.adView.getLayoutParams().width);
		assertEquals(90, wide.adView.getLayoutParams().height);
	}

	@Test
	public void theGameAsksForAnInterstitialOnItsFirstAndTenthCall() {
		Robolectric.buildActivity(PrincipalAndroid.class).setup();
		// Idling first lets any toasts from start-up show before the baseline count is taken.
		shadowOf(Looper.getMainLooper()).idle();
		int shown = ShadowToast.shownToastCount();
		// The first call asks for an interstitial, whose toast names the ad id once the looper
		// idles.
		PrincipalAndroid._game.mostarPublicidad();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("Interstitial ad " + GlobalInfo.millenialInterestial, ShadowToast.getTextOfLatestToast());
		for (int call = 2; call <= 9; call++) {
			PrincipalAndroid._game.mostarPublicidad();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		PrincipalAndroid._game.mostarPublicidad();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 2, ShadowToast.shownToastCount());
	}

	@Test
	public void wallpaperIsSetFromTheLevelAsset() {
		PrincipalAndroid activity = Robolectric.buildActivity(PrincipalAndroid.class).setup().get();
		// Robolectric's WallpaperManager shadow keeps the bitmap that was set, so its size can be
		// checked.
		activity.SetWallPaper("data/wallpaper/fot1.jpg", 480, 800);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(480, wallpaper.getWidth());
		assertEquals(800, wallpaper.getHeight());
	}

	@Test
	public void backOnTheMainMenuFinishesTheActivity() {
		PrincipalAndroid activity = Robolectric.buildActivity(PrincipalAndroid.class).setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitFinishesTheActivity() {
		PrincipalAndroid activity = Robolectric.buildActivity(PrincipalAndroid.class).setup().get();
		// finalizar finishes the activity directly, with no key event.
		activity.finalizar();
		assertTrue(activity.isFinishing());
	}
}
