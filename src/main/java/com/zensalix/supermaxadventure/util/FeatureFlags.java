package com.zensalix.supermaxadventure.util;

/**
 * Build switches that turn parts of the game on or off.
 */
public final class FeatureFlags {
    /** Opens on the world map rather than the title stage. */
    public static boolean startOnMap = true;
    /** Shows the gem count next to the coins. */
    public static boolean gemsEnabled = true;
    /** Lets the platform sign in to its game services, which billing needs. */
    public static boolean gameServicesEnabled = true;
    /** Shows the whole world map menu and its dialogs. */
    public static boolean fullFeatures = true;
    /** Starts the tutorial level for a player who has not played it. */
    public static boolean autoStartTutorial = true;
    /** The back key on the world map leaves the game. */
    public static boolean exitOnBack = true;
    /** Offers items for gems in the buy dialog. */
    public static boolean gemPurchaseEnabled = true;
    /** Verbose billing logs. */
    public static boolean debugLogging = false;
    /** Treats ads as removed without a purchase. */
    public static boolean forceNoAds = false;
    /** Grants test coins and gems at every load. */
    public static boolean grantTestCurrency = false;
}
