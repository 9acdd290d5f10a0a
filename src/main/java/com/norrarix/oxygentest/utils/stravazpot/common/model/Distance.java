package com.norrarix.oxygentest.utils.stravazpot.common.model;

/**
 * A distance in meters.
 */
public class Distance {
    private final float meters;

    public Distance(float meters) {
        this.meters = meters;
    }

    public float getMeters() { return meters; }
}
