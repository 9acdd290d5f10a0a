/*
 * Maps three achievement kinds to fixed integer codes, which getRawValue returns.
 */
package com.norrarix.oxygentest.utils.stravazpot.activity.model;

public enum AchievementType {
    OVERALL(2),
    PR(3),
    YEAR_OVERALL(5);

    private final int rawValue;

    AchievementType(int rawValue) {
        this.rawValue = rawValue;
    }

    public int getRawValue() {
        return rawValue;
    }
}
