// Stand-in for the ad SDK's own formatting of a time in seconds for its payloads.
package com.facebook.ads.internal.util;

import java.util.Locale;

public final class g {

    private g() {
    }

    public static String a(double seconds) {
        return String.format(Locale.US, "%.3f", seconds);
    }
}
