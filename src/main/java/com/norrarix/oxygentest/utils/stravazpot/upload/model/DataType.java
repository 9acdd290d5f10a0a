package com.norrarix.oxygentest.utils.stravazpot.upload.model;

/**
 * Each constant carries the data_type value the upload takes, returned by getRawValue.
 */
public enum DataType {
    FIT("fit");

    private final String rawValue;

    DataType(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
