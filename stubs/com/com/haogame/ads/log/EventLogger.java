package com.com.haogame.ads.log;

import com.zensalix.supermaxadventure.event.AdEvent;

/** Stand-in for the ad library's event logger (not served here). */
public interface EventLogger {
    void log(AdEvent event);
}
