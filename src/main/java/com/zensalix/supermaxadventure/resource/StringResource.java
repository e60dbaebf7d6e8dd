package com.zensalix.supermaxadventure.resource;

/**
 * Texts shown to the player, and the two values the code reads as settings: rateURL, the app's
 * store id, and worldmapSelect, "true" while the world map shows its world select panel.
 */
public final class StringResource {
    /**
     * Read as the store id, not as a web address.
     */
    public static String rateURL = "com.melvezo.videogame.adventure.kids";
    /**
     * %d takes the number of gems.
     */
    public static String reward_gem_toast = "You earned %d gems!";
    public static String wifi_hint = "No network. Please turn on Wi-Fi or mobile data and try again.";
    public static String noti_longtimenosee = "Long time no see! Your adventure is waiting, come back and play.";
    public static String worldmapSelect = "true";
}
