/*
 * Defines the string keys that name ad, UI and player-death analytics events, and sends the death
 * event through GameBridge. The keys are plain static fields that other code reads by name, and
 * logMaxDie is the only behaviour here.
 */
package com.zensalix.supermaxadventure.constants;

import com.zensalix.supermaxadventure.util.GameBridge;

import java.util.HashMap;

public final class AdKeys {
    public static String tryStartappInter = "AD_TRY_STARTAPP_INTER";
    public static String showStartappInter = "AD_SHOW_STARTAPP_INTER";
    public static String tryStartappBanner = "AD_TRY_STARTAPP_BANNER";
    public static String showStartappBanner = "AD_SHOW_STARTAPP_BANNER";
    public static String showFacebookInter = "AD_SHOW_FACEBOOK_INTER";
    public static String showAdmobInter = "AD_SHOW_ADMOB_INTER";
    public static String adNoNet = "AD_NONET";
    public static String adShowNothing = "AD_SHOWNOTHING";
    public static String adTimegapShowNothing = "AD_TIMEGAP_SHOWNOTHING";
    public static String tryVungle = "AD_TRY_VUNGLE";
    public static String noFillVungle = "AD_NOFILL_VUNGLE";
    public static String showVungle = "AD_SHOW_VUNGLE";
    public static String showVungleComplete = "AD_SHOW_VUNGLE_COMPLETE";
    public static String showVungleHalf = "AD_SHOW_VUNGLE_HALF";
    public static String showMobvistaAppwall = "AD_SHOW_MOBVISTA_APPWALL";
    public static String adFree = "AD_FREE";
    public static String showAdmobNativeOnPause = "AD_SHOW_ADMOB_NATIVE_ON_PAUSE";
    public static String showAdmobNativeOnRetry = "AD_SHOW_ADMOB_NATIVE_ON_RETRY";
    public static String showAdmobNativeOnComplete = "AD_SHOW_ADMOB_NATIVE_ON_COMPLETE";
    public static String uiAward = "UI_AWARD";
    public static String uiRate = "UI_RATE";
    public static String uiPause = "UI_PAUSE";
    public static String uiReplay = "UI_REPLAY";
    /**
     * Joined with the level number to name a death event, so level 3 gives PLAY_MAX_DIE_3.
     */
    public static String maxDiePrefix = "PLAY_MAX_DIE_";

    /**
     * Reports a death on a level with the kind of death under "type". The time is multiplied by
     * 100 and truncated toward zero, so 1.257 is sent as 125.
     */
    public static void logMaxDie(int level, String type, float time) {
        HashMap map = new HashMap();
        map.put("type", type);
        GameBridge.getInstance().trackEvent(maxDiePrefix + level, map, (int) (100.0f * time));
    }
}
