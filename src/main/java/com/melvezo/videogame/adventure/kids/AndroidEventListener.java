/*
 * Bridges the game's platform calls to Android: ad requests become Messages posted to the
 * AdManager's handler, purchases start through the InAppPurchaseManager's billing helper,
 * analytics go to the Umeng agents, and short texts are shown as toasts through a handler of its
 * own. Every Context comes from the activity held by the NetworkMonitor passed to the constructor.
 * The ad manager and purchase manager fields stay null until assigned after construction, and each
 * method here checks them first. Until then, ad calls return false or do nothing, and purchase
 * calls do nothing. Window focus changes are fanned out to a list of listeners that is created on
 * first use.
 */
package com.melvezo.videogame.adventure.kids;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.com.haogame.ads.log.EventLogger;
import com.com.haogame.ads.manager.AdManager;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zensalix.supermaxadventure.listener.EventListener;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.resource.LoadingSpinner;
import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.util.FeatureFlags;
import com.zensalix.supermaxadventure.util.GameService;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.zensalix.supermaxadventure.util.RewardMessage;
import com.zensalix.supermaxadventure.util.Rewards;
import com.zensalix.supermaxadventure.util.WindowFocusListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class AndroidEventListener
  implements WindowFocusListener, GameService
{
  /**
   * Null until assigned from outside this class; every use here is guarded by a null check.
   */
  AdManager adManager;
  private ArrayList<WindowFocusListener> arrayList;
  private EventLogger eventLogger;
  boolean started;
  EventListener callback;
  /**
   * Follows the same null rule as adManager; buyCoins, buyGems and buyRemoveAds reach its billing
   * helper and purchase listener directly.
   */
  InAppPurchaseManager amanger;
  NetworkMonitor networkMonitor;
  // 12 shows the text passed under "msg", 13 shows the wifi hint
  private Handler messageHandler = new Handler()
  {
    @Override
    public final void handleMessage(Message paramMessage)
    {
      // The no-argument Handler binds to the Looper of the thread that constructs this object, so
      // toasts always run there whichever thread posts the message; any other what value is
      // dropped.
      switch (paramMessage.what)
      {
      case 12:
      {
        String text = paramMessage.getData().getString("msg");
        Toast.makeText(AndroidEventListener.this.getContext(), text, 0).show();
        break;
      }
      case 13:
      {
        String hint = StringResource.wifi_hint;
        Toast.makeText(AndroidEventListener.this.getContext(), hint, 0).show();
        break;
      }
      default:
        break;
      }
    }
  };

  /**
   * Only the monitor and logger are set here; adManager, amanger, started and callback keep their
   * defaults.
   */
  AndroidEventListener(NetworkMonitor paramNetworkMonitor, EventLogger paramEventLogger)
  {
    this.networkMonitor = paramNetworkMonitor;
    this.eventLogger = paramEventLogger;
  }

  @Override
  public final void failLevel(int paramInt)
  {
    // The level number is sent as its string form, e.g. 7 becomes "7"; addGems and
    // setRewardProgress do the same with startLevel and finishLevel, while addLife passes its int
    // to setPlayerLevel unchanged.
    UMGameAgent.failLevel(String.valueOf(paramInt));
  }

  @Override
  public final void loadInterstitial(int paramInt)
  {
    if (this.adManager != null)
    {
      AdManager localAdManager = this.adManager;
      Log.d("AdManager", "loadInterstitial " + paramInt);
      // The id goes to the ad loader as given; no ads-removed check is made here, unlike in
      // showInterstitial.
      localAdManager.adLoader.load(paramInt);
    }
  }

  @Override
  public final void addGems(int paramInt)
  {
    UMGameAgent.startLevel(String.valueOf(paramInt));
  }

  @Override
  public final void buyCoins(int paramInt, LoadingSpinner paramLoadingSpinner)
  {
    if (this.amanger != null)
    {
      InAppPurchaseManager localInAppPurchaseManager = this.amanger;
      // Only the four listed coin amounts start a flow; any other amount, or a null helper,
      // returns without feedback. The SKU is built from the amount, e.g. 1000 becomes "coin1000",
      // which must match a SKU handled by InAppPurchaseManager's listeners.
      if ((paramInt == 500 || paramInt == 1000 || paramInt == 2000 || paramInt == 5000) && (localInAppPurchaseManager.billingHelper != null))
      {
        try
        {
          localInAppPurchaseManager.billingHelper.launchPurchaseFlow(localInAppPurchaseManager.listener.networkMonitor.activity, "coin" + paramInt, localInAppPurchaseManager.purchaseListener, "");
        }
        catch (Exception localException)
        {
          // setPreference shows the text as a toast; flagEndAsync clears the helper's in-progress
          // mark so that a later purchase can be launched.
          localInAppPurchaseManager.listener.setPreference("please  try later,thanks");
          localInAppPurchaseManager.billingHelper.flagEndAsync();
        }
      }
    }
  }

  @Override
  public final void addLife(int paramInt)
  {
    UMGameAgent.setPlayerLevel(paramInt);
  }

  /**
   * InAppPurchaseManager calls this after a consumed purchase, e.g. pay(18.0, 1000.0) for
   * coin1000. The source sent is the enum ordinal, so reordering AdEvent's constants changes the
   * reported value.
   */
  public static void pay(double paramDouble1, double paramDouble2)
  {
    UMGameAgent.pay(paramDouble1, paramDouble2, AdEvent.GOOGLE_IAP_PAY.ordinal());
  }

  @Override
  public final void addWindowFocusListener(WindowFocusListener paramWindowFocusListener)
  {
    // The same listener added twice is kept twice and notified twice.
    if (this.arrayList == null)
      this.arrayList = new ArrayList();
    this.arrayList.add(paramWindowFocusListener);
  }

  @Override
  public final void buyRemoveAds()
  {
    if (this.amanger != null)
    {
      InAppPurchaseManager localInAppPurchaseManager = this.amanger;
      if (localInAppPurchaseManager.billingHelper != null)
      {
        try
        {
          // The fixed SKU "remove_allad" is the one the purchase and consume listeners treat as ad
          // removal.
          localInAppPurchaseManager.billingHelper.launchPurchaseFlow(localInAppPurchaseManager.listener.networkMonitor.activity, "remove_allad", localInAppPurchaseManager.purchaseListener, "");
        }
        catch (Exception localException)
        {
          localInAppPurchaseManager.listener.setPreference("please  try later,thanks");
          localInAppPurchaseManager.billingHelper.flagEndAsync();
        }
      }
    }
  }

  @Override
  public final String getConfigParam(String paramString)
  {
    // Returns whatever the Umeng online config holds for the key.
    return MobclickAgent.getConfigParams(getContext(), paramString);
  }

  @Override
  public final com.badlogic.gdx.files.FileHandle getFile(String paramString)
  {
    // Internal handles read from the packaged assets, so they are read-only.
    return Gdx.files.internal(paramString);
  }

  public final Context getContext()
  {
    // The application context is returned rather than the activity, so holders of the result do
    // not keep the activity itself.
    return this.networkMonitor.activity.getApplicationContext();
  }

  @Override
  public final Locale getLocale()
  {
    return getContext().getResources().getConfiguration().locale;
  }

  @Override
  public final boolean isAdsRemoved()
  {
    boolean bool1 = false;
    if (this.adManager != null)
    {
      // Returns true whenever the ad manager exists; the answer does not depend on how message 3
      // is handled.
      this.adManager.handler.sendEmptyMessage(3);
      bool1 = true;
    }
    return bool1;
  }

  @Override
  public final boolean isInRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The result is true only when an ad manager exists and the player has not bought ad removal,
    // in which case message 0 is posted. A player with ads removed gets an AD_FREE log entry and
    // false.
    boolean bool = false;
    if (this.adManager != null)
    {
      AdManager localAdManager = this.adManager;
      if (PlayDataManager.getInstance().hasRemovedAds())
      {
        localAdManager.logger.log(AdEvent.AD_FREE);
      }
      else
      {
        localAdManager.handler.sendEmptyMessage(0);
        bool = true;
      }
    }
    return bool;
  }

  @Override
  public final boolean isNetworkConnected()
  {
    // A missing active network counts as not connected, because NetworkState accepts a null
    // NetworkInfo.
    return this.networkMonitor.getNetworkState().isConnected();
  }

  @Override
  public final boolean isReady()
  {
    if (this.adManager == null)
      return false;
    // As in isAdsRemoved, the result shows only whether the ad manager exists.
    this.adManager.handler.sendEmptyMessage(1);
    return true;
  }

  @Override
  public final boolean isSignedIn()
  {
    // Needs the feature flag and a Play Services check that returns 0, which is
    // ConnectionResult.SUCCESS; no sign-in state is read.
    return (FeatureFlags.gameServicesEnabled) && (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == 0);
  }

  @Override
  public final boolean isInterstitialReady()
  {
    if (this.adManager != null)
      return this.adManager.isAdReady();
    return false;
  }

  @Override
  public final void onWindowFocusChanged(boolean paramBoolean)
  {
    if (this.arrayList != null)
    {
      Log.d("AndroidEventListener", "onWindowFocusChanged");
      // Listeners are called in the order they were added.
      Iterator localIterator = this.arrayList.iterator();
      while (localIterator.hasNext())
        ((WindowFocusListener)localIterator.next()).onWindowFocusChanged(paramBoolean);
    }
  }

  @Override
  public final boolean hasItemCount(String paramString, int paramInt)
  {
    // Builds a reward from the name and count and returns whatever Rewards.give reports for it,
    // with this object passed as the service.
    return Rewards.give(Rewards.create(paramString, paramInt), this);
  }

  @Override
  public final boolean isVideoReady()
  {
    if (this.adManager != null)
      return this.adManager.isVideoReady();
    return false;
  }

  @Override
  public final void registerListener(String paramString, EventListener paramResultCallback)
  {
    // Opens the string as a URI with an ACTION_VIEW intent under request code 1. If no activity
    // can handle it, the launch throws and the callback is not stored.
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(paramString));
    this.networkMonitor.activity.startActivityForResult(localIntent, 1);
    this.callback = paramResultCallback;
  }

  @Override
  public final void buyGems(int paramInt, LoadingSpinner paramLoadingSpinner)
  {
    if (this.amanger != null)
    {
      InAppPurchaseManager localInAppPurchaseManager = this.amanger;
      // Gem packs follow the coin rule with 10, 20, 50 and 100, e.g. 50 becomes "gem50".
      if ((paramInt == 10 || paramInt == 20 || paramInt == 50 || paramInt == 100) && (localInAppPurchaseManager.billingHelper != null))
      {
        try
        {
          localInAppPurchaseManager.billingHelper.launchPurchaseFlow(localInAppPurchaseManager.listener.networkMonitor.activity, "gem" + paramInt, localInAppPurchaseManager.purchaseListener, "");
        }
        catch (IllegalStateException | NullPointerException localException)
        {
          // Only IllegalStateException and NullPointerException are caught here; any other
          // exception from the launch reaches the caller without the toast or flagEndAsync.
          localInAppPurchaseManager.listener.setPreference("please  try later,thanks");
          localInAppPurchaseManager.billingHelper.flagEndAsync();
        }
      }
    }
  }

  @Override
  public final void removeWindowFocusListener(WindowFocusListener paramWindowFocusListener)
  {
    // Creating the list means the remove below never sees null; removing a listener that was never
    // added does nothing, and each call removes one occurrence.
    if (this.arrayList == null)
      this.arrayList = new ArrayList();
    this.arrayList.remove(paramWindowFocusListener);
  }

  @Override
  public final void setPreference(String paramString)
  {
    // The text travels in the bundle under "msg" and is shown on the handler's thread, so this can
    // be called from any thread.
    Message localMessage = new Message();
    localMessage.what = 12;
    Bundle localBundle = new Bundle();
    localBundle.putString("msg", paramString);
    localMessage.setData(localBundle);
    if (this.messageHandler != null)
      this.messageHandler.sendMessage(localMessage);
  }

  @Override
  public final void setRewardProgress(int paramInt)
  {
    UMGameAgent.finishLevel(String.valueOf(paramInt));
  }

  @Override
  public final void showPanel(AdEvent paramAdEvent)
  {
    // Only logs the event through the logger given to the constructor; nothing is shown here.
    this.eventLogger.log(paramAdEvent);
  }

  @Override
  public final void syncData()
  {
    // No data is moved here; the call only queues the wifi hint toast.
    this.messageHandler.sendEmptyMessage(13);
  }

  @Override
  public final void trackEvent(String paramString, Map<String, String> paramMap, int paramInt)
  {
    // The id is also printed to standard output before it is sent with its attribute map and
    // value.
    System.out.println("evenid: " + paramString);
    MobclickAgent.onEventValue(getContext(), paramString, paramMap, paramInt);
  }

  @Override
  public final boolean showInterstitial(boolean paramBoolean, String paramString, int paramInt)
  {
    boolean bool = false;
    if (this.adManager != null)
    {
      Log.d("AndroidEventListener", "showInterstitial");
      AdManager localAdManager = this.adManager;
      // Players who bought ad removal get an AD_FREE log entry and false, and nothing is posted.
      if (PlayDataManager.getInstance().hasRemovedAds())
      {
        localAdManager.logger.log(AdEvent.AD_FREE);
      }
      else
      {
        // A reward travels with the request only when paramBoolean is true. For example, (true,
        // name, 5) carries Rewards.create(name, 5) under "rewardMsg", while (false, name, 5)
        // carries null.
        RewardMessage localRewardMessage = paramBoolean ? Rewards.create(paramString, paramInt) : null;
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("rewardMsg", localRewardMessage);
        Message localMessage = new Message();
        localMessage.setData(localBundle);
        localMessage.what = 4;
        localAdManager.handler.sendMessage(localMessage);
        bool = true;
      }
    }
    return bool;
  }

  @Override
  public final boolean showAppWall(boolean paramBoolean, String paramString, int paramInt)
  {
    boolean bool;
    // Unlike showInterstitial, this requests the app wall even when ads were removed, and logs it
    // as shown as soon as the message is posted.
    if (this.adManager != null)
    {
      AdManager localAdManager = this.adManager;
      RewardMessage localRewardMessage = paramBoolean ? Rewards.create(paramString, paramInt) : null;
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("rewardMsg", localRewardMessage);
      Message localMessage = new Message();
      localMessage.setData(localBundle);
      localMessage.what = 6;
      localAdManager.handler.sendMessage(localMessage);
      localAdManager.logger.log(AdEvent.AD_SHOW_MOBVISTA_APPWALL);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  @Override
  public final boolean showVideo(boolean paramBoolean, String paramString, int paramInt)
  {
    Log.d("AndroidEventListener", "showVideo");
    boolean bool;
    if (this.adManager != null)
    {
      AdManager localAdManager = this.adManager;
      RewardMessage localRewardMessage = paramBoolean ? Rewards.create(paramString, paramInt) : null;
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("rewardMsg", localRewardMessage);
      Message localMessage = new Message();
      localMessage.setData(localBundle);
      localAdManager.logger.log(AdEvent.AD_TRY_VUNGLE);
      // Both branches return true, so a true result means a request was posted, not that a video
      // played.
      if (localAdManager.isVideoReady())
      {
        localMessage.what = 5;
        localAdManager.handler.sendMessage(localMessage);
        localAdManager.logger.log(AdEvent.AD_SHOW_VUNGLE);
        bool = true;
      }
      else
      {
        // no video available, fall back to an interstitial
        localMessage.what = 4;
        localAdManager.handler.sendMessage(localMessage);
        bool = true;
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
