package com.zensalix.supermaxadventure.util;

import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.listener.EventListener;
import com.zensalix.supermaxadventure.resource.LoadingSpinner;

import java.util.Locale;
import java.util.Map;

/**
 * Platform services that the game core calls, such as currency, purchases, ads, files, locale and
 * listeners.
 */
public interface GameService {
   void addCoins(int amount);

   void addGems(int amount);

   void showPanel(AdEvent event);

   void trackEvent(String name, Map<String, String> params, int value);

   String getString2(String key);

   void addItem(int index, LoadingSpinner spinner);

   void removeItem(int index, LoadingSpinner spinner);

   /**
    * Checks whether at least count of the named item is held.
    */
   boolean hasItemCount(String item, int count);

   void addTokens(int amount);

   boolean hasTokens();

   boolean isReady();

   void addLife(int amount);

   boolean consumeLife();

   boolean isInRect(int x, int y, int width, int height);

   boolean tryBuy(boolean flag, String name, int value);

   boolean tryReward(boolean flag, String name, int value);

   boolean tryPurchase(boolean flag, String name, int value);

   boolean isSignedIn();

   boolean isRated();

   void syncData();

   com.badlogic.gdx.files.FileHandle getFile(String path);

   Locale getLocale();

   void registerListener(String key, EventListener listener);

   void addWindowFocusListener(WindowFocusListener listener);

   void removeWindowFocusListener(WindowFocusListener listener);

   void disableAds();

   boolean isAdsRemoved();

   void setRewardProgress(int progress);

   void setPreference(String value);
}
