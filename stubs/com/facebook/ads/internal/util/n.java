// Stand-in for the ad SDK's own log of debug events, kept in memory.
package com.facebook.ads.internal.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public final class n {

    private static JSONArray events = new JSONArray();

    private n() {
    }

    public static synchronized void add(JSONObject event) {
        events.put(event);
    }

    /** The debug events logged so far. */
    public static synchronized JSONArray a(Context context) {
        return events;
    }

    /** Clears the debug events. */
    public static synchronized void b(Context context) {
        events = new JSONArray();
    }
}
