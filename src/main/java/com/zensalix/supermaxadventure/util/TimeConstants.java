package com.zensalix.supermaxadventure.util;

/**
 * Positions, counted from 1, of the time units in a split duration (days, hours, minutes,
 * seconds, milliseconds).
 */
public enum TimeConstants {
    /**
     * Days come first in the split, so their position is 1.
     */
    DayIndex(1);

    public final int value;

    TimeConstants(int value) {
        this.value = value;
    }
}
