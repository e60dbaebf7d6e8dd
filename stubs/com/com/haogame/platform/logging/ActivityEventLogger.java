package com.com.haogame.platform.logging;

import android.app.Activity;

import com.zensalix.supermaxadventure.event.AdEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's ActivityEventLogger (not served here). It sends nothing anywhere:
 * it keeps each logged event in events.
 */
public class ActivityEventLogger implements EventLogger {
    public final List<AdEvent> events = new ArrayList<>();

    public ActivityEventLogger(Activity activity) {
    }

    @Override
    public void log(AdEvent event) {
        events.add(event);
    }
}
