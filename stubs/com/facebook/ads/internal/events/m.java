// Stand-in for one of the ad SDK's own kinds of ad event, made without a Context.
package com.facebook.ads.internal.events;

import java.util.Map;

public class m extends d_2 {

    public m(String type, double sessionTime, String sessionId, Map<String, String> data) {
        super(type, sessionTime, sessionId, data);
    }
}
