/*
 * Calls only append to told; unlike the UMeng SDK, no event reaches a server and
 * updateOnlineConfig fetches no config params.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the UMeng game analytics SDK's UMGameAgent (not served here). Each call is recorded
 * in MobclickAgent.told as its name and arguments.
 */
public final class UMGameAgent extends MobclickAgent {
    private UMGameAgent() {
    }

    public static void init(Context context) {
        told.add("init");
    }

    public static void updateOnlineConfig(Context context) {
        told.add("updateOnlineConfig");
    }

    public static void onResume(Context context) {
        told.add("onResume");
    }

    public static void onPause(Context context) {
        told.add("onPause");
    }

    public static void startLevel(String level) {
        told.add("startLevel " + level);
    }

    public static void failLevel(String level) {
        told.add("failLevel " + level);
    }

    public static void finishLevel(String level) {
        told.add("finishLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        told.add("setPlayerLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        told.add("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        told.add("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }
}
