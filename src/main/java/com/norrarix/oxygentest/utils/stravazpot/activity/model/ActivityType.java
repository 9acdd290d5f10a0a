package com.norrarix.oxygentest.utils.stravazpot.activity.model;

/**
 * Each constant carries the name the API takes for it, returned by getRawValue.
 */
public enum ActivityType {
    WORKOUT("Workout");

    private final String rawValue;

    ActivityType(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
