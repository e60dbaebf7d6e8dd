package com.com.haogame.platform.logging;

/**
 * Stand-in for the ad library's platform event logger (not served here): the same type as
 * com.com.haogame.ads.log.EventLogger under its other name.
 */
public interface EventLogger extends com.com.haogame.ads.log.EventLogger {
}
