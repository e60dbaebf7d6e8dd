package com.facebook;

/** Stand-in for the Facebook SDK's LoggingBehavior (not served here). */
public enum LoggingBehavior {
    APP_EVENTS
}
