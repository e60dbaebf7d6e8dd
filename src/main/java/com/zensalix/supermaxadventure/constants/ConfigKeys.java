/*
 * Holds the string names of configuration entries: the fullscreen gap, several active switches,
 * package and image fields, and two ad-network enable flags. Nothing here reads or checks them.
 */
package com.zensalix.supermaxadventure.constants;

public final class ConfigKeys {
    public static String fullscreenGap = "FULLSCREEN_GAP";
    public static String activeInter = "active_inter";
    public static String activeReward = "active_reward";
    public static String activeFullVer = "active_fullVer";
    public static String activeMap = "active_map";
    public static String pkn = "pkn";
    public static String picUrl = "picURL";
    public static String pknMap = "pknMap";
    public static String iconUrl = "iconURL";
    public static String enableVungle = "Enable_Vungle";
    public static String enableStartapp = "Enable_Startapp";
}
