package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Flurry Analytics SDK's FlurryAgent (not served here). build keeps the API key
 * and, like the SDK, tells the listener later on the main thread that a session started.
 */
public final class FlurryAgent {
    /** The API key of the started session, or null before build. */
    public static String apiKey;

    private FlurryAgent() {
    }

    public static final class Builder {
        private FlurryAgentListener listener;

        /**
         * The log, crash, session and log level settings are ignored here; the Flurry SDK applies
         * them.
         */
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String key) {
            apiKey = key;
            final FlurryAgentListener sessionListener = this.listener;
            if (sessionListener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sessionListener.onSessionStarted();
                    }
                });
            }
        }
    }
}
