// Stand-in for the ad SDK's own kind of ad event that names its source; the source is kept in
// its data. The callback is the ad SDK's, and nothing here calls it.
package com.facebook.ads.internal.events;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class l extends d_2 {

    public l(Context context, String type, double sessionTime, String sessionId,
             Map<String, String> data, String source, h callback) {
        super(type, sessionTime, sessionId, withSource(data, source));
    }

    private static Map<String, String> withSource(Map<String, String> data, String source) {
        Map<String, String> all = data == null ? new HashMap<>() : new HashMap<>(data);
        all.put("source", source);
        return all;
    }
}
