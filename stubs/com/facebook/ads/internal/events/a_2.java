// Stand-in for the ad SDK's own event of a link being opened. It is sent at once, as the app
// may leave the screen. The callback is the ad SDK's, and nothing here calls it.
package com.facebook.ads.internal.events;

import com.facebook.ads.internal.util.k;

import java.util.Collections;

public class a_2 extends d_2 {

    public a_2(String url, double sessionTime, String sessionId, k callback) {
        super("open_link", sessionTime, sessionId, Collections.singletonMap("url", url));
    }

    @Override
    public boolean i() {
        return true;
    }
}
