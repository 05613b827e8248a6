/*
 * Android entry activity that sets up two ad SDK singletons, makes the window fullscreen with no
 * title bar, and embeds the libGDX view built from Kianjiriria inside a RelativeLayout. The
 * activity hands itself to the game as its GiaKuria, so the game reaches the ad methods through
 * that interface. Each of those methods only posts an empty message to the handler.
 */
package com.valvomex.lostrun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.nx.a.m;

public class AndroidLauncher extends AndroidApplication implements  GiaKuria {
	private static final int REQUEST_CODE_UNUSED = 9002;


	private AndroidLauncher application=this;
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private final int SHOW_INTERSTITIAL = 2;
	private final int HIDE_TOP_AD = 3;
	private final int SHOW_STICKY=4;
	private final String TAPPX_KEY = "TAPPX_KEY_PLACEHOLDER";
	private final int SHOW_AIRPUSH_AD=5;
	private final int SHOW_AIRPUSH_360_AD=6;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set up the ad SDKs
		m.getInstance(getApplicationContext());
		// initAD is called on the instance fetched with the activity itself, after the
		// application-context call on the line above.
		m.getInstance(this).initAD();
		com.ose.a.m.getInstance(getApplicationContext());


		RelativeLayout layout = new RelativeLayout(this);
		// Android accepts window features only before content is set, so this must stay ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// initializeForView returns the game's View rather than setting it as content, which lets
		// it sit inside the RelativeLayout.
		View gameView = initializeForView(new Kianjiriria(this), config);
		layout.addView(gameView);
		setContentView(layout);
	}


	// ad requests are posted here; no message is acted upon
	protected Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				default:break;
			}
		}
	};

	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(SHOW_STICKY);
	}

	@Override
	public void showInterstitial() {
		// The handler is created when the activity is constructed, so messages posted here from
		// any thread are handled on that constructing thread.
		handler.sendEmptyMessage(SHOW_INTERSTITIAL);
	}

	@Override
	public void showAirpushInterstitial() {
		handler.sendEmptyMessage(SHOW_AIRPUSH_AD);
	}

	@Override
	public void showAirpush360() {
		handler.sendEmptyMessage(SHOW_AIRPUSH_360_AD);
	}


	@Override
	public void showSticky() {
		handler.sendEmptyMessage(SHOW_STICKY);
	}

}
