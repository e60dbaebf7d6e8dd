/*
 * Hosts the game in an Android activity. It sets up analytics, builds the helper objects the game
 * talks to, puts the game view inside a RelativeLayout that ad views are later added to, and
 * forwards lifecycle events to the ad, analytics and billing helpers. onCreate must run before the
 * other callbacks, because they read gameEngineHelper and adsBinder, which it creates. Billing is
 * set up only when gameEngineHelper reports a signed-in user, so billingHelper may stay null and
 * each use of it checks for that.
 */
package com.melvezo.videogame.adventure.kids;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.payment.billing.iab.util.IabHelper;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.Gdx;
import com.com.haogame.platform.ads.AdNetworks;
import com.com.haogame.platform.logging.ActivityEventLogger;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.zensalix.supermaxadventure.MainGame;
import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.KeyConfigLoader;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class AndroidLauncher extends AndroidApplication {

	private String TAG = "AndroidLauncher";
	/**
	 * Root view: the game view is its first child, and addAdView places ads on top of it.
	 */
	public RelativeLayout adContainer;
	public AndroidEventListener gameEngineHelper;
	public NetworkMonitor adManagerHolder;
	public com.com.haogame.platform.logging.EventLogger adsHelper;
	private AdNetworks adsBinder;
	private InAppPurchaseManager billingHelper;
	/**
	 * When true, onBackPressed swallows the press.
	 */
	private boolean backDisabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// flurryListener is a field initializer, so it is already set when onCreate runs.
		FlurryAgent.Builder builder = new FlurryAgent.Builder()
				.withLogEnabled(true).withCaptureUncaughtExceptions(true)
				.withContinueSessionMillis(10L).withLogEnabled(true)
				.withLogLevel(1).withListener(flurryListener);
		builder.build(this, "YOUR_FLURRY_API_KEY");
		FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS);
		// 游戏初始化配置项
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;

		// Build order matters: NetworkMonitor first, then the logger built from its activity, then
		// gameEngineHelper with both, all before MainGame receives that helper.
		adManagerHolder = new NetworkMonitor(this);
		adsHelper = new ActivityEventLogger(adManagerHolder.activity);

		gameEngineHelper = new AndroidEventListener(adManagerHolder, adsHelper);

		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// The immersive system UI flags need API 19 or later.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			enableImmersiveMode();
		}

		adContainer = new RelativeLayout(this);

		View gameView;
		MainGame game = new MainGame(this.gameEngineHelper);
		// initializeForView returns the view rather than setting it as the content, so it can be
		// wrapped in adContainer.
		gameView = initializeForView(game, config);

		adContainer.addView(gameView);
		setContentView(adContainer);

		adsBinder = new AdNetworks(this);
		// adsBinder is created only after setContentView and then handed to the game helper.
		gameEngineHelper.adManager = adsBinder;

		UMGameAgent.init(this);
		UMGameAgent.updateOnlineConfig(this);

		if (gameEngineHelper.isSignedIn()) {
			KeyConfigLoader keyConfig = new KeyConfigLoader();
			// Entries are loaded only when none exist yet. A missing "inapp_base64" entry yields
			// null for the key passed to InAppPurchaseManager.
			if (keyConfig.entries == null) {
				keyConfig.entries = new HashMap<>();
				keyConfig.load();
			}
			String base64key = keyConfig.entries.get("inapp_base64");
			billingHelper = new InAppPurchaseManager(gameEngineHelper, base64key);
			gameEngineHelper.amanger = billingHelper;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "AndroidLauncher onStop");
		// started is set true here and cleared again in onResume.
		gameEngineHelper.started = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
		gameEngineHelper.started = false;
		// The same three ad objects get matching calls in onPause.
		adsBinder.admob.onResume();
		adsBinder.audienceNetwork.onResume();
		adsBinder.vungle.sdk.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
		adsBinder.admob.onPause();
		adsBinder.audienceNetwork.onPause();
		adsBinder.vungle.sdk.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adsBinder.audienceNetwork.onDestroy();
		adManagerHolder.poller.interrupt();
		// Tears the billing helper down by hand: marks it not set up, unbinds only when both a
		// connection and a context exist, then clears its references and the listener's back-link
		// amanger.
		if (billingHelper != null) {
			IabHelper helper = billingHelper.billingHelper;
			helper.logDebug("Disposing.");
			helper.setupDone = false;
			if (helper.serviceConnection != null) {
				helper.logDebug("Unbinding from service.");
				if (helper.context != null) {
					helper.context.unbindService(helper.serviceConnection);
				}
			}
			helper.disposed = true;
			helper.context = null;
			helper.serviceConnection = null;
			helper.service = null;
			helper.purchaseListener = null;
			billingHelper.listener.amanger = null;
			billingHelper = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && android.os.Build.VERSION.SDK_INT >= 19) {
			enableImmersiveMode();
		}
		notifyWindowFocus(hasFocus);
	}

	@TargetApi(19)
	private void enableImmersiveMode() {
		// Sticky immersive mode hides the status and navigation bars. onWindowFocusChanged
		// reapplies it whenever focus returns.
		int immersiveMode = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		getWindow().getDecorView().setSystemUiVisibility(immersiveMode);
	}

	public final void addAdView(View adView, RelativeLayout.LayoutParams adParams) {
		try {
			// addView throws IllegalStateException when adView already has a parent. The catch
			// detaches it and re-adds it without adParams; if it has no parent, nothing is added.
			adContainer.addView(adView, adParams);
		} catch (IllegalStateException e) {
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				parent.removeView(adView);
				adContainer.addView(adView);
			}
		}
	}

	public void removeAdView(View adView) {
		adContainer.removeView(adView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// Request code 1 is the reward result: 10 gems are added only when
		// gameEngineHelper.callback is set, and the same 10 fills the toast text.
		if (requestCode == 1) {
			if (gameEngineHelper.callback != null) {
				// play reward
				PlayDataManager.getInstance().addGems(10);
				String gemEarn = String.format(StringResource.reward_gem_toast, 10);
				GameBridge.getInstance().setPreference(gemEarn);
			}
		} else {
			if (billingHelper != null) {
				// Goes to super when the IabHelper is missing or does not handle the result.
				if (billingHelper.billingHelper == null
						|| !billingHelper.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
					return;
				}
			}
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed" + backDisabled);
		if (backDisabled) {
			return;
		} else {
			super.onBackPressed();
		}
	}

	public final void notifyWindowFocus(boolean hasFocus) {
		// The game helper learns of every focus change, including ones that do not reapply
		// immersive mode.
		gameEngineHelper.onWindowFocusChanged(hasFocus);
	}

	private FlurryAgentListener flurryListener = new FlurryAgentListener() {

		@Override
		public final void onSessionStarted() {
			Gdx.app.log("AndroidLauncher", "Flurry session started");
		}
	};
}
