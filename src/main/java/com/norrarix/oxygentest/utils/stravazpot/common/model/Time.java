package com.norrarix.oxygentest.utils.stravazpot.common.model;

/**
 * A duration in whole seconds.
 */
public class Time {
    private final int seconds;

    public Time(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() { return seconds; }
}
