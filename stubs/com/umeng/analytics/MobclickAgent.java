package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UMeng analytics SDK's MobclickAgent (not served here). It records what it is
 * told in told, one line a call; getConfigParams answers from configParams, else null.
 */
public class MobclickAgent {
    public static final List<String> told = new ArrayList<>();
    /** The online config params; nothing is fetched here, so only what is put in is there. */
    public static final Map<String, String> configParams = new HashMap<>();

    protected MobclickAgent() {
    }

    public static String getConfigParams(Context context, String key) {
        return configParams.get(key);
    }

    public static void onEventValue(Context context, String id, Map<String, String> params, int value) {
        told.add("onEventValue " + id + " " + params + " " + value);
    }
}
