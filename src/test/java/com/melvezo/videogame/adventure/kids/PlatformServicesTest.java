/*
 * Drives the GameBridge singleton the way game code does and checks what reaches Android and the
 * libraries behind it: toasts, analytics calls, config parameters, files, locale, connectivity,
 * sign-in, item rewards and ads. Gl20Shadow.start supplies the AndroidLauncher each test inspects,
 * and toasts and shown ads are checked only after Gl20Shadow.idle. Checks read recording fields
 * such as MobclickAgent.told, the ActivityEventLogger events list and the AdNetworks flags and
 * shown list, and tests set the ad flags by hand to make an ad ready.
 */
package com.melvezo.videogame.adventure.kids;

import android.content.Context;
import android.net.ConnectivityManager;

import com.com.haogame.platform.ads.AdNetworks;
import com.com.haogame.platform.logging.ActivityEventLogger;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.umeng.analytics.MobclickAgent;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.PlayDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The platform services that the game reaches through GameBridge, with AndroidEventListener as its delegate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gl20Shadow.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PlatformServicesTest {
    private final GameBridge game = GameBridge.getInstance();

    @Test
    public void toastsShowTheGivenTextAndTheWifiHint() throws Exception {
        Gl20Shadow.start();
        // Toasts are matched by their text: setPreference shows its own argument, and syncData
        // below shows StringResource.wifi_hint.
        game.setPreference("hello");
        Gl20Shadow.idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        game.syncData();
        Gl20Shadow.idle();
        assertEquals(StringResource.wifi_hint, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analyticsEventsLevelsAndConfigParamsReachUmengAndTheLogger() throws Exception {
        AndroidLauncher launcher = Gl20Shadow.start();
        // Each call must show up in MobclickAgent.told as one string of method and arguments,
        // where addGems, setRewardProgress and addLife appear as startLevel, finishLevel and
        // setPlayerLevel. containsAll ignores both the order and any extra entries.
        game.trackEvent("die", Collections.singletonMap("at", "3"), 42);
        game.addGems(3);
        game.failLevel(3);
        game.setRewardProgress(3);
        game.addLife(4);
        assertTrue(MobclickAgent.told.containsAll(java.util.Arrays.asList("onEventValue die {at=3} 42",
                "startLevel 3", "failLevel 3", "finishLevel 3", "setPlayerLevel 4")));
        // showPanel reaches the launcher's adsHelper, whose first logged event must be UI_RATE.
        game.showPanel(AdEvent.UI_RATE);
        assertEquals(AdEvent.UI_RATE, ((ActivityEventLogger) launcher.adsHelper).events.get(0));
        // getConfigParam reads MobclickAgent.configParams on each call: it returns null before the
        // key is put and "12" right after.
        assertNull(game.getConfigParam("level_cap"));
        MobclickAgent.configParams.put("level_cap", "12");
        assertEquals("12", game.getConfigParam("level_cap"));
    }

    @Test
    public void filesLocaleNetworkSignInAndRewards() throws Exception {
        AndroidLauncher launcher = Gl20Shadow.start();
        assertTrue(game.getFile("KeyConfig").exists());
        assertEquals(launcher.getResources().getConfiguration().locale, game.getLocale());
        assertTrue(game.isNetworkConnected());
        // Clearing the active network turns isNetworkConnected false, so the bridge reads
        // connectivity anew on each call.
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(game.isNetworkConnected());
        assertFalse(game.isSignedIn());
        GooglePlayServicesUtil.present = true;
        assertTrue(game.isSignedIn());
        int coins = PlayDataManager.getInstance().gameData.coins;
        // hasItemCount("coin", 25) answers true and adds 25 to the coins saved in the game data,
        // measured against the count read just before.
        assertTrue(game.hasItemCount("coin", 25));
        assertEquals(coins + 25, PlayDataManager.getInstance().gameData.coins);
    }

    @Test
    public void adsShowOnlyWhenReadyAndHandBackTheirReward() throws Exception {
        AndroidLauncher launcher = Gl20Shadow.start();
        AdNetworks ads = (AdNetworks) launcher.gameEngineHelper.adManager;
        // Neither ad is ready until its AdNetworks flag is set, and a single loadInterstitial
        // makes exactly one loader request.
        assertFalse(game.isInterstitialReady());
        assertFalse(game.isVideoReady());
        game.loadInterstitial(0);
        assertEquals(1, ads.adLoader.requests);

        // isInRect answers true while ads are on, and after an idle the banner shows. After the
        // two isReady calls below, one on the bridge and one on a listener built from the
        // launcher's adManagerHolder and adsHelper, another idle leaves the banner hidden.
        assertTrue(game.isInRect(0, 0, 10, 10));
        Gl20Shadow.idle();
        assertTrue(ads.bannerShown);
        assertTrue(game.isReady());
        assertFalse(new AndroidEventListener(launcher.adManagerHolder, launcher.adsHelper).isReady()); // no ad manager yet
        Gl20Shadow.idle();
        assertFalse(ads.bannerShown);

        // showInterstitial still answers true when no interstitial is ready, but nothing is shown;
        // once the flag is set, the same call shows one.
        assertTrue(game.showInterstitial(false, null, 0));
        Gl20Shadow.idle();
        assertTrue(ads.shown.isEmpty());
        ads.interstitialReady = true;
        assertTrue(game.isInterstitialReady());
        assertTrue(game.showInterstitial(false, null, 0));
        Gl20Shadow.idle();
        assertEquals(Collections.singletonList("interstitial"), ads.shown);

        int coins = PlayDataManager.getInstance().gameData.coins;
        ads.videoReady = true;
        assertTrue(game.isVideoReady());
        // With a video ready, showVideo shows it, credits the 40 coins named in the call and logs
        // the video-show event through the ads' logger.
        assertTrue(game.showVideo(true, "coin", 40));
        Gl20Shadow.idle();
        assertEquals("video", ads.shown.get(1));
        assertEquals(coins + 40, PlayDataManager.getInstance().gameData.coins);
        ActivityEventLogger logger = (ActivityEventLogger) ads.logger;
        assertTrue(logger.events.contains(AdEvent.AD_SHOW_VUNGLE));

        ads.interstitialReady = true;
        // A second showVideo, with the interstitial flag set again, puts an interstitial third in
        // the shown list.
        assertTrue(game.showVideo(true, "coin", 40));
        Gl20Shadow.idle();
        assertEquals("interstitial", ads.shown.get(2));

        ads.appWallReady = true;
        // showAppWall with the app wall ready shows it fourth and logs the app-wall show event.
        assertTrue(game.showAppWall(false, "coin", 100));
        Gl20Shadow.idle();
        assertEquals("appwall", ads.shown.get(3));
        assertTrue(logger.events.contains(AdEvent.AD_SHOW_MOBVISTA_APPWALL));
    }

    @Test
    public void noBannerOrInterstitialOnceAdsAreRemoved() throws Exception {
        AndroidLauncher launcher = Gl20Shadow.start();
        AdNetworks ads = (AdNetworks) launcher.gameEngineHelper.adManager;
        // After removeAds, isInRect and showInterstitial both answer false even with an
        // interstitial ready. No banner or ad is shown, and the ads' logger records AD_FREE.
        PlayDataManager.getInstance().removeAds();
        ads.interstitialReady = true;
        assertFalse(game.isInRect(0, 0, 10, 10));
        assertFalse(game.showInterstitial(false, null, 0));
        Gl20Shadow.idle();
        assertFalse(ads.bannerShown);
        assertTrue(ads.shown.isEmpty());
        assertTrue(((ActivityEventLogger) ads.logger).events.contains(AdEvent.AD_FREE));
    }
}
