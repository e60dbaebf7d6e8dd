// Stand-in for the ad SDK's own callback of a store call: a result, or an error code and message.
package com.facebook.ads.internal.e;

public abstract class a_2<T> {

    public void a(int errorCode, String message) {
    }

    public void a(T result) {
    }
}
