// Stand-in for the ad SDK's own kind of ad event whose storage failures go unlogged.
package com.facebook.ads.internal.events;

import java.util.Map;

public abstract class c_2 extends d_2 {

    protected c_2(String type, double sessionTime, String sessionId, Map<String, String> data) {
        super(type, sessionTime, sessionId, data);
    }
}
