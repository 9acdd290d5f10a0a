// Stand-in for Google Fit's Value: the value of one field in a data point.
package com.google.android.gms.fitness.data;

import java.util.Objects;

public final class Value {
    private final int mFormat;
    private Object mValue;

    Value(int format) {
        mFormat = format;
    }

    public int getFormat() {
        return mFormat;
    }

    public boolean isSet() {
        return mValue != null;
    }

    void set(Object value) {
        mValue = value;
    }

    public int asInt() {
        if (mFormat != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return mValue == null ? 0 : (Integer) mValue;
    }

    public float asFloat() {
        if (mFormat != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return mValue == null ? 0f : (Float) mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Value && mFormat == ((Value) o).mFormat && Objects.equals(mValue, ((Value) o).mValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFormat, mValue);
    }

    @Override
    public String toString() {
        // An unset value prints as null here; Google Fit prints unset.
        return String.valueOf(mValue);
    }
}
