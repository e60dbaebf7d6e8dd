// Stand-in for the ad SDK's own opener of a URL: requests it in the background and drops the
// answer.
package com.facebook.ads.internal.util;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class x {

    public void execute(String url) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.w("x", "could not open " + url, e);
            }
        }).start();
    }
}
