// Stand-in for one of the ad SDK's own kinds of ad event.
package com.facebook.ads.internal.events;

import android.content.Context;

import java.util.Map;

public class j extends d_2 {

    public j(Context context, String type, double sessionTime, String sessionId, Map<String, String> data) {
        super(type, sessionTime, sessionId, data);
    }
}
