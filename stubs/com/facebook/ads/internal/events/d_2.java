// Stand-in for the ad SDK's own base class of an ad event: its type, times, session and data.
package com.facebook.ads.internal.events;

import java.util.Map;

public abstract class d_2 {

    public final String type;
    /** When the event happened, in seconds. */
    public final double time;
    public final double sessionTime;
    public final String sessionId;
    public final Map<String, String> data;

    protected d_2(String type, double sessionTime, String sessionId, Map<String, String> data) {
        this.type = type;
        this.time = System.currentTimeMillis() / 1000.0;
        this.sessionTime = sessionTime;
        this.sessionId = sessionId;
        this.data = data;
    }

    /** True when the event is sent at once rather than with the next batch. */
    public boolean i() {
        return false;
    }
}
