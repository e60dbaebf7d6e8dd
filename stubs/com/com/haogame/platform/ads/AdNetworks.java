package com.com.haogame.platform.ads;

import android.app.Activity;

import com.com.haogame.ads.manager.AdManager;
import com.com.haogame.platform.logging.ActivityEventLogger;

/**
 * Stand-in for the ad library's AdNetworks (not served here): the AdManager with the ad networks
 * bound to the activity. Each network only keeps the last lifecycle call it was given.
 */
public class AdNetworks extends AdManager {
    public final Network admob = new Network();
    public final Network audienceNetwork = new Network();
    public final Vungle vungle = new Vungle();

    public AdNetworks(Activity activity) {
        super(activity, new ActivityEventLogger(activity));
    }

    public static final class Network {
        public String state = "bound";

        public void onResume() {
            state = "resumed";
        }

        public void onPause() {
            state = "paused";
        }

        public void onDestroy() {
            state = "destroyed";
        }
    }

    public static final class Vungle {
        public final Network sdk = new Network();
    }
}
