package com.facebook;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's FacebookSdk (not served here): no logging behaviour is on. */
public final class FacebookSdk {
    private static final Set<LoggingBehavior> enabled = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return enabled.contains(behavior);
    }
}
