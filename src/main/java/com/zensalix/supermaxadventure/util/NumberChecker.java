package com.zensalix.supermaxadventure.util;

/**
 * Checks on config values: whole numbers and store links.
 */
public final class NumberChecker {
    public static boolean isInteger(String text) {
        try {
            // Only base-10 values in int range pass. "2147483648", " 5" and null all return false.
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The store page of a package name; a value that already is a link is kept.
     */
    public static String getUrl(String link) {
        // link must not be null.
        if (link.contains("://")) {
            return link;
        }
        return "market://details?id=" + link;
    }
}
