/*
 * Singleton that satisfies GameService by passing each call, with its arguments and result
 * unchanged, to the object held in delegate. The game core reaches platform features through
 * GameBridge.getInstance(), while the platform side assigns delegate. No method checks delegate,
 * so any call made before that assignment throws NullPointerException. The bridge keeps no state
 * of its own besides these two fields.
 */
package com.zensalix.supermaxadventure.util;

import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.listener.EventListener;
import com.zensalix.supermaxadventure.resource.LoadingSpinner;

import java.util.Locale;
import java.util.Map;

public final class GameBridge implements GameService {
   /**
    * Created when the class loads; getInstance creates one again only if this is null.
    */
   private static GameBridge instance = new GameBridge();
   /**
    * Public and unguarded: the implementation assigned here receives every forwarded call, and
    * replacing it redirects all later calls.
    */
   public GameService delegate;

   /**
    * Not synchronized; because the field is filled eagerly and never set to null, this always
    * returns the same object.
    */
   public static GameBridge getInstance() {
      if (instance == null) {
         instance = new GameBridge();
      }

      return instance;
   }

   /**
    * Forwards to the platform only; PlayDataManager's own addGems is a separate method and is not
    * touched here.
    */
   @Override
   public final void addGems(int amount) {
      this.delegate.addGems(amount);
   }

   @Override
   public final void failLevel(int level) {
      this.delegate.failLevel(level);
   }

   @Override
   public final void setRewardProgress(int progress) {
      this.delegate.setRewardProgress(progress);
   }

   @Override
   public final void showPanel(AdEvent event) {
      this.delegate.showPanel(event);
   }

   @Override
   public final void trackEvent(String name, Map<String, String> params, int value) {
      this.delegate.trackEvent(name, params, value);
   }

   /**
    * Returns whatever the delegate gives, null included.
    */
   @Override
   public final String getConfigParam(String key) {
      return this.delegate.getConfigParam(key);
   }

   @Override
   public final void addLife(int amount) {
      this.delegate.addLife(amount);
   }

   @Override
   public final boolean isAdsRemoved() {
      return this.delegate.isAdsRemoved();
   }

   @Override
   public final boolean isInterstitialReady() {
      return this.delegate.isInterstitialReady();
   }

   @Override
   public final void loadInterstitial(int amount) {
      this.delegate.loadInterstitial(amount);
   }

   /**
    * The three show methods return the delegate's result as is; what true means is up to the
    * delegate.
    */
   @Override
   public final boolean showInterstitial(boolean rewarded, String item, int count) {
      return this.delegate.showInterstitial(rewarded, item, count);
   }

   @Override
   public final boolean isInRect(int x, int y, int width, int height) {
      return this.delegate.isInRect(x, y, width, height);
   }

   @Override
   public final boolean isReady() {
      return this.delegate.isReady();
   }

   @Override
   public final boolean isVideoReady() {
      return this.delegate.isVideoReady();
   }

   @Override
   public final boolean showVideo(boolean rewarded, String item, int count) {
      return this.delegate.showVideo(rewarded, item, count);
   }

   @Override
   public final boolean showAppWall(boolean rewarded, String item, int count) {
      return this.delegate.showAppWall(rewarded, item, count);
   }

   @Override
   public final boolean hasItemCount(String item, int count) {
      return this.delegate.hasItemCount(item, count);
   }

   @Override
   public final Locale getLocale() {
      return this.delegate.getLocale();
   }

   @Override
   public final void buyRemoveAds() {
      this.delegate.buyRemoveAds();
   }

   @Override
   public final void buyCoins(int amount, LoadingSpinner spinner) {
      this.delegate.buyCoins(amount, spinner);
   }

   @Override
   public final void buyGems(int amount, LoadingSpinner spinner) {
      this.delegate.buyGems(amount, spinner);
   }

   @Override
   public final boolean isSignedIn() {
      return this.delegate.isSignedIn();
   }

   @Override
   public final boolean isNetworkConnected() {
      return this.delegate.isNetworkConnected();
   }

   /**
    * FileDownloader calls this with "download failed" after an IOException.
    */
   @Override
   public final void setPreference(String value) {
      this.delegate.setPreference(value);
   }

   @Override
   public final void syncData() {
      this.delegate.syncData();
   }

   /**
    * KeyConfigLoader reads the returned handle at once, so the delegate decides where the
    * "KeyConfig" name resolves.
    */
   @Override
   public final com.badlogic.gdx.files.FileHandle getFile(String path) {
      return this.delegate.getFile(path);
   }

   @Override
   public final void registerListener(String key, EventListener listener) {
      this.delegate.registerListener(key, listener);
   }

   /**
    * Add and remove are forwarded separately; the bridge keeps no list of its own.
    */
   @Override
   public final void addWindowFocusListener(WindowFocusListener listener) {
      this.delegate.addWindowFocusListener(listener);
   }

   @Override
   public final void removeWindowFocusListener(WindowFocusListener listener) {
      this.delegate.removeWindowFocusListener(listener);
   }
}
