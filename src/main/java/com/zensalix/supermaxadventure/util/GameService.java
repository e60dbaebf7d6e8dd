/*
 * Contract between the game core and a platform layer. GameBridge implements it by forwarding to
 * another GameService kept in its delegate field, so whatever object is placed there supplies the
 * real behaviour. The shown callers, FileDownloader and KeyConfigLoader, reach it through
 * GameBridge.
 */
package com.zensalix.supermaxadventure.util;

import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.listener.EventListener;
import com.zensalix.supermaxadventure.resource.LoadingSpinner;

import java.util.Locale;
import java.util.Map;

/**
 * Platform services that the game core calls, such as analytics, purchases, ads, files, locale and
 * listeners.
 */
public interface GameService {
   void failLevel(int level);

   void addGems(int amount);

   void showPanel(AdEvent event);

   void trackEvent(String name, Map<String, String> params, int value);

   String getConfigParam(String key);

   void buyCoins(int amount, LoadingSpinner spinner);

   void buyGems(int amount, LoadingSpinner spinner);

   /**
    * Gives count of the named item as a reward; false when nothing is given.
    */
   boolean hasItemCount(String item, int count);

   void loadInterstitial(int amount);

   boolean isVideoReady();

   boolean isReady();

   void addLife(int amount);

   boolean isInterstitialReady();

   boolean isInRect(int x, int y, int width, int height);

   /**
    * GameBridge returns these boolean results unchanged to its callers.
    */
   boolean showInterstitial(boolean rewarded, String item, int count);

   boolean showVideo(boolean rewarded, String item, int count);

   boolean showAppWall(boolean rewarded, String item, int count);

   boolean isSignedIn();

   boolean isNetworkConnected();

   void syncData();

   /**
    * KeyConfigLoader calls readString on the result for "KeyConfig", so a null return there
    * throws.
    */
   com.badlogic.gdx.files.FileHandle getFile(String path);

   Locale getLocale();

   void registerListener(String key, EventListener listener);

   void addWindowFocusListener(WindowFocusListener listener);

   void removeWindowFocusListener(WindowFocusListener listener);

   void buyRemoveAds();

   boolean isAdsRemoved();

   void setRewardProgress(int progress);

   /**
    * Receives "download failed" from FileDownloader when a download throws.
    */
   void setPreference(String value);
}
