// Stand-in for the ad SDK's own start-up work, which g starts once; there is nothing to start here.
package com.facebook.ads.internal.d;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public void a() {
    }
}
