// Stand-in for Google Fit's DataPoint: the values of a data source's fields over a time interval
// (or at a timestamp). Setting a field its data type does not have, or in the wrong format, throws.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource mDataSource;
    private final List<Value> mValues = new ArrayList<>();
    private long mStartNanos = 0L;
    private long mEndNanos = 0L;

    private DataPoint(DataSource dataSource) {
        mDataSource = dataSource;
        for (Field f : dataSource.getDataType().getFields()) {
            mValues.add(new Value(f.getFormat()));
        }
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(Objects.requireNonNull(dataSource, "DataSource should be specified"));
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public DataType getDataType() {
        return mDataSource.getDataType();
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndNanos, TimeUnit.NANOSECONDS);
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(mEndNanos, TimeUnit.NANOSECONDS);
    }

    public Value getValue(Field field) {
        return mValues.get(indexOf(field));
    }

    private int indexOf(Field field) {
        int index = getDataType().getFields().indexOf(field);
        if (index < 0) {
            throw new IllegalArgumentException(field + " not a field of " + getDataType());
        }
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataPoint)) {
            return false;
        }
        DataPoint p = (DataPoint) o;
        return mDataSource.equals(p.mDataSource) && mStartNanos == p.mStartNanos && mEndNanos == p.mEndNanos
                && mValues.equals(p.mValues);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDataSource, mStartNanos, mEndNanos, mValues);
    }

    @Override
    public String toString() {
        return "DataPoint{" + mValues + " @[" + mStartNanos + ", " + mEndNanos + "] " + getDataType() + "}";
    }

    public static final class Builder {
        private final DataPoint mPoint;
        private boolean mBuilt = false;

        private Builder(DataSource dataSource) {
            mPoint = new DataPoint(dataSource);
        }

        private Builder set(Field field, int format, Object value) {
            // The setters keep working after build and change the built point; Google Fit's
            // builder throws IllegalStateException once build has been called.
            Value v = mPoint.mValues.get(mPoint.indexOf(field));
            if (v.getFormat() != format) {
                throw new IllegalStateException(field + " does not take this kind of value");
            }
            v.set(value);
            return this;
        }

        public Builder setField(Field field, int value) {
            return set(field, Field.FORMAT_INT32, value);
        }

        public Builder setField(Field field, float value) {
            return set(field, Field.FORMAT_FLOAT, value);
        }

        /**
         * Stores the activity name as a string value; in Google Fit the activity field is an int,
         * and this call maps the name to its activity code.
         */
        public Builder setActivityField(Field field, String activity) {
            return set(field, Field.FORMAT_STRING, activity);
        }

        /** Sets the values of the data type's fields in order; all of them must be float fields. */
        public Builder setFloatValues(float... values) {
            List<Field> fields = mPoint.getDataType().getFields();
            if (values.length != fields.size()) {
                throw new IllegalArgumentException("Attempting to insert " + values.length + " values, but needed "
                        + fields.size() + ": " + fields);
            }
            for (int i = 0; i < values.length; i++) {
                set(fields.get(i), Field.FORMAT_FLOAT, values[i]);
            }
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            mPoint.mStartNanos = unit.toNanos(startTime);
            mPoint.mEndNanos = unit.toNanos(endTime);
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit unit) {
            mPoint.mStartNanos = 0L;
            mPoint.mEndNanos = unit.toNanos(timestamp);
            return this;
        }

        public DataPoint build() {
            if (mBuilt) {
                throw new IllegalStateException("DataPoint#build should not be called multiple times.");
            }
            if (mPoint.mStartNanos > mPoint.mEndNanos) {
                throw new IllegalStateException("Start time must not be after end time");
            }
            mBuilt = true;
            return mPoint;
        }
    }
}
