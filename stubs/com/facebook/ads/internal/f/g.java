// Stand-in for the ad SDK's own session: a() starts one, b() is its start in seconds, c() its id.
package com.facebook.ads.internal.f;

import java.util.UUID;

public final class g {

    private static double time;
    private static String id;

    private g() {
    }

    public static synchronized void a() {
        time = System.currentTimeMillis() / 1000.0;
        id = UUID.randomUUID().toString();
    }

    public static synchronized double b() {
        return time;
    }

    public static synchronized String c() {
        return id;
    }
}
