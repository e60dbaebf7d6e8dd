/*
 * GameService for running the core without the mobile shell. Files load from internal assets and
 * the default locale is used. Readiness, ad and sign-in queries answer false, and config params
 * come back null. The level, gem, life and reward-progress calls do nothing. Purchase, video and
 * sync attempts all go through setPreference, so each of them ends as a single log line under the
 * "Desktop" tag.
 */
package com.zensalix.supermaxadventure.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.listener.EventListener;
import com.zensalix.supermaxadventure.resource.LoadingSpinner;
import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.util.GameService;
import com.zensalix.supermaxadventure.util.Rewards;
import com.zensalix.supermaxadventure.util.WindowFocusListener;

import java.util.Locale;
import java.util.Map;

/**
 * The platform services for the desktop start, a stand-in for the Android shell: files come from
 * the assets, toasts and analytics go to the log, and there are no ads, purchases, sign-in or
 * remote config, so those calls answer "not available" or false.
 */
public class DesktopGameService implements GameService {
	private static final String TAG = "Desktop";

	@Override
	public void failLevel(int level) {
	}

	@Override
	public void addGems(int amount) {
	}

	@Override
	public void addLife(int amount) {
	}

	@Override
	public void setRewardProgress(int progress) {
	}

	@Override
	public void showPanel(AdEvent event) {
		Gdx.app.log(TAG, "event " + event);
	}

	@Override
	public void trackEvent(String name, Map<String, String> params, int value) {
		Gdx.app.log(TAG, "event " + name);
	}

	@Override
	public String getConfigParam(String key) {
		// Because this is always null, AdConfig turns both house ads off and starts no download.
		return null;
	}

	@Override
	public void buyCoins(int amount, LoadingSpinner spinner) {
		// Each purchase call only logs through setPreference; the spinner is left untouched.
		setPreference("purchases are not available");
	}

	@Override
	public void buyGems(int amount, LoadingSpinner spinner) {
		setPreference("purchases are not available");
	}

	@Override
	public void buyRemoveAds() {
		setPreference("purchases are not available");
	}

	@Override
	public boolean hasItemCount(String item, int count) {
		// Answers with whatever Rewards.give returns for the created item and count, with this
		// service passed along.
		return Rewards.give(Rewards.create(item, count), this);
	}

	@Override
	public void loadInterstitial(int amount) {
	}

	@Override
	public boolean isVideoReady() {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean isInterstitialReady() {
		return false;
	}

	@Override
	public boolean isInRect(int x, int y, int width, int height) {
		return false;
	}

	@Override
	public boolean showInterstitial(boolean rewarded, String item, int count) {
		return false;
	}

	@Override
	public boolean showVideo(boolean rewarded, String item, int count) {
		// Logs the refusal before answering false, so each video request leaves one log line and
		// plays nothing.
		setPreference("videos are not available");
		return false;
	}

	@Override
	public boolean showAppWall(boolean rewarded, String item, int count) {
		return false;
	}

	@Override
	public boolean isAdsRemoved() {
		return false;
	}

	@Override
	public boolean isSignedIn() {
		return false;
	}

	/** The network state: the desktop counts as online. */
	@Override
	public boolean isNetworkConnected() {
		return true;
	}

	@Override
	public void syncData() {
		// Sync only logs the wifi hint text.
		setPreference(StringResource.wifi_hint);
	}

	@Override
	public FileHandle getFile(String path) {
		return Gdx.files.internal(path);
	}

	@Override
	public Locale getLocale() {
		return Locale.getDefault();
	}

	@Override
	public void registerListener(String key, EventListener listener) {
		// Hands the key to Gdx.net.openURI; the listener is never stored or called.
		Gdx.net.openURI(key);
	}

	@Override
	public void addWindowFocusListener(WindowFocusListener listener) {
	}

	@Override
	public void removeWindowFocusListener(WindowFocusListener listener) {
	}

	/** Shows a toast: here a log line. */
	@Override
	public void setPreference(String value) {
		Gdx.app.log(TAG, value);
	}
}
