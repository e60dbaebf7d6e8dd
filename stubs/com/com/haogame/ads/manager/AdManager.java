package com.com.haogame.ads.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.com.haogame.ads.log.EventLogger;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.RewardMessage;
import com.zensalix.supermaxadventure.util.Rewards;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's AdManager (not served here). It reaches no ad network, so no ad is
 * ready unless a test makes one so. Its handler takes the game's requests: 0 shows the banner, 1
 * and 3 hide it, 4 shows an interstitial, 5 a rewarded video and 6 the app wall when ready. A shown
 * ad uses up its readiness, is added to shown, and hands the RewardMessage that its message
 * carries ("rewardMsg") back to the game.
 */
public class AdManager {
    public final EventLogger logger;
    public final AdLoader adLoader = new AdLoader();
    public boolean bannerShown;
    public boolean interstitialReady;
    public boolean videoReady;
    public boolean appWallReady;
    public final List<String> shown = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bannerShown = true;
                    break;
                case 1:
                case 3:
                    bannerShown = false;
                    break;
                case 4:
                    if (interstitialReady) {
                        interstitialReady = false;
                        show("interstitial", msg);
                    }
                    break;
                case 5:
                    if (videoReady) {
                        videoReady = false;
                        show("video", msg);
                    }
                    break;
                case 6:
                    if (appWallReady) {
                        appWallReady = false;
                        show("appwall", msg);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AdManager(Activity activity, EventLogger logger) {
        this.logger = logger;
    }

    private void show(String ad, Message msg) {
        shown.add(ad);
        RewardMessage reward = (RewardMessage) msg.getData().getSerializable("rewardMsg");
        if (reward != null) {
            Rewards.give(reward, GameBridge.getInstance());
        }
    }

    public boolean isAdReady() {
        return interstitialReady;
    }

    public boolean isVideoReady() {
        return videoReady;
    }

    /** Loads interstitials; nothing is served here, so a load only counts its request. */
    public static final class AdLoader {
        public int requests;

        public void load(int placement) {
            requests++;
        }
    }
}
