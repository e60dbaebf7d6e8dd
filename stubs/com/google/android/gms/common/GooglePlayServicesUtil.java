package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil (not served here). Play services are
 * missing unless a test sets present.
 */
public final class GooglePlayServicesUtil {
    public static boolean present = false;

    private GooglePlayServicesUtil() {
    }

    /** 0 when Play services are there, else 1 (missing). */
    public static int isGooglePlayServicesAvailable(Context context) {
        return present ? 0 : 1;
    }
}
