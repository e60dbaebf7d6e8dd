package com.flurry.android;

/** Stand-in for the Flurry Analytics SDK's session listener (not served here). */
public interface FlurryAgentListener {
    void onSessionStarted();
}
