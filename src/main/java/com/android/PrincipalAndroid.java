/*
 * Android activity that hosts the libGDX game full screen, with a Millennial Media banner at the
 * bottom and interstitials from Heyzap or Millennial. onCreate creates the game with the save file
 * name and level count from the android GlobalInfo, stacks the game view and the banner, refreshes
 * the banner from a Timer every 30 seconds and starts Heyzap. The activity also answers the game's
 * platform requests, such as showing an ad, setting a wallpaper or closing.
 */
package com.android;

import android.app.WallpaperManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.allarel.IActivityRequestHandler;
import com.allarel.Principal;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class PrincipalAndroid extends AndroidApplication implements
		IActivityRequestHandler {

	/**
	 * Static so onKeyDown can reach the game; it stays null until onCreate creates it.
	 */
	static Principal _game = null;
	private static final int BANNER_AD_HEIGHT = 50;
	private static final int MED_BANNER_HEIGHT = 60;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	private static final int BANNER_AD_WIDTH = 320;
	private static final int MED_BANNER_WIDTH = 480;
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	public MMAdView	adView;
	private MMInterstitial mminterstitial;
	private Timer tiempoBanner;
	private int ordenPublicidad=0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is offered to the game. If BackButtonPressed returns true the
		// key is consumed; otherwise default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0 && _game!=null) {
			if (_game.BackButtonPressed()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		layout.setKeepScreenOn(true);
		adView = new MMAdView(this);
		adView.setApid(GlobalInfo.millenialBanner);
		
		adView.setId(MMSDK.getDefaultAdId());
		int placementWidth = BANNER_AD_WIDTH;
        int placementHeight = BANNER_AD_HEIGHT;
        // Tweak: if the placement will fit an IAB leaderboard, use it
        if (canFit(IAB_LEADERBOARD_WIDTH)) {
            placementWidth = IAB_LEADERBOARD_WIDTH;
            placementHeight = IAB_LEADERBOARD_HEIGHT;
        } else // Tweak: else if the placement will fit a med banner, use it
        if (canFit(MED_BANNER_WIDTH)) {
            placementWidth = MED_BANNER_WIDTH;
            placementHeight = MED_BANNER_HEIGHT;
        }
		

		// Principal receives this activity as its platform handler, plus the save file name and
		// level count.
		_game = new Principal(this, GlobalInfo.fileNameData,
				GlobalInfo.countLevels);

		// Android requires window features to be requested before content is added, so this comes
		// before addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
			    WindowManager.LayoutParams.FLAG_FULLSCREEN,
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		View gameView = initializeForView(_game);
		
		adView.setWidth(placementWidth);
		adView.setHeight(placementHeight);
		// Layout parameters take pixels, so the chosen dp size is converted with the display
		// metrics.
		int wdpInt=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, placementWidth, getResources().getDisplayMetrics()));
		int hdpInt=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, placementHeight, getResources().getDisplayMetrics()));
		RelativeLayout.LayoutParams paramsPublicidad = new RelativeLayout.LayoutParams(
				wdpInt,
				hdpInt);
		
		paramsPublicidad.addRule(RelativeLayout.BELOW);
		paramsPublicidad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adView.setLayoutParams(paramsPublicidad);
		layout.addView(adView, paramsPublicidad);
		adView.getAd();
		// The Timer runs on its own thread, so each refresh is posted to the UI thread, where
		// views may be touched. The first run is immediate, then every 30000 ms.
		TimerTask recargarbanner = new TimerTask()
		{
			@Override
			public void run() {
				runOnUiThread(new Runnable()
				{
					public void run() {
						adView.getAd();
					}
				});
			}
		};
		tiempoBanner=new Timer();
		tiempoBanner.schedule(recargarbanner, 0, 30000);
		

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		layout.addView(gameView, params);
		//Mover publicidad para que no quede ocultada por la vista del juego
		adView.bringToFront();
		layout.invalidate();
		cargarLeadbolt();
		try{
		// Heyzap startup errors are swallowed so the game still starts.
		HeyzapAds.start(this);
		}catch(Exception ex){
			
		}
		mminterstitial = new MMInterstitial(this);
		mminterstitial.setApid(GlobalInfo.millenialInterestial);
		// A successfully fetched interstitial is shown at once; a failed request does nothing.
		mminterstitial.setListener(new RequestListener.RequestListenerImpl() {
		@Override
		public void requestCompleted(MMAd ad) {
		mminterstitial.display();
			ordenPublicidad=0;
		}

		@Override
		public void requestFailed(MMAd ad, MMException exception) {
		}

		});

	
		CargarPublicidad();
	}
	

	@Override
	public void mostrarPublicidad() {
	 CargarPublicidad();
	}

	// Shows a cached Heyzap ad if available, otherwise requests a Millennial interstitial
	public void CargarPublicidad() {

		
		// Incentivized Heyzap ads are tried before Heyzap interstitials. The Millennial fetch only
		// requests an ad, which is shown by the listener set in onCreate. Exceptions are ignored.
		try{
		if (IncentivizedAd.isAvailable()) {
			IncentivizedAd.display(this);
		} 
		
		else if (InterstitialAd.isAvailable()) {
			InterstitialAd.display(this);
		} else {
			mminterstitial.fetch();
		}
		}catch(Exception ex){
			
		}

	}
	
	protected boolean canFit(int adWidth) {
		final float scale = getResources().getDisplayMetrics().density;
		int widthPixels = (int) (adWidth * scale);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (metrics.widthPixels >= widthPixels);
	}

	private void cargarLeadbolt(){
		
	}

	public void ShowVideoAd() {

	}

	@Override
	public void finalizar() {
		super.finish();
	}

	// Load image and return as Bitmap
	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = getAssets();

		// The stream is closed once the bitmap has been decoded.
		InputStream istr = assetManager.open(strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();

		return bitmap;
	}

	@Override
	public void SetWallPaper(String imgPath,int width,int height) {
		Bitmap bitmap = null;
		try {
			bitmap = getBitmapFromAsset(imgPath);
		} catch (IOException e) {
		}
		// The asset is resized to exactly width by height pixels, ignoring its aspect ratio,
		// before it becomes the system wallpaper.
		Bitmap useThisBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

		if (imgPath != null) {
			try {
				WallpaperManager.getInstance(getApplicationContext()).setBitmap(
						useThisBitmap);
			} catch (IOException e) {
			}
		}

	}

	@Override
	public void iniciarPush() {
	
	}

	@Override
	public void onDestroy() {
		// Cancelling first stops the banner refresh task from running after the activity is
		// destroyed.
		tiempoBanner.cancel();
		super.onDestroy();
	}

}
