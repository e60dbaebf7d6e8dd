// Stand-in for the ad SDK's own settings: they answer what is set here (by the app or a test).
package com.facebook.ads.internal;

import android.content.Context;

public final class h_2 {

    public static boolean debug;
    /** Events sent in one batch; zero or less for all. */
    public static int eventLimit;

    private h_2() {
    }

    /** Whether the app has debugging on. */
    public static boolean e(Context context) {
        return debug;
    }

    public static int h(Context context) {
        return eventLimit;
    }
}
