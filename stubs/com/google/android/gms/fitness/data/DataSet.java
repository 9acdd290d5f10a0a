// Stand-in for Google Fit's DataSet: data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DataSet {
    private final DataSource mDataSource;
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        mDataSource = dataSource;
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

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(mDataPoints);
    }

    public boolean isEmpty() {
        return mDataPoints.isEmpty();
    }

    public static final class Builder {
        private final DataSet mDataSet;
        private boolean mBuilt = false;

        private Builder(DataSource dataSource) {
            mDataSet = new DataSet(dataSource);
        }

        /** Adds a point; it must come from this set's data source. */
        public Builder add(DataPoint dataPoint) {
            // Adding after build still changes the built set here; Google Fit's builder throws
            // IllegalStateException once build has been called.
            if (!mDataSet.mDataSource.equals(dataPoint.getDataSource())) {
                throw new IllegalArgumentException("Conflicting data sources found "
                        + dataPoint.getDataSource().getStreamIdentifier() + " vs "
                        + mDataSet.mDataSource.getStreamIdentifier());
            }
            mDataSet.mDataPoints.add(dataPoint);
            return this;
        }

        public Builder addAll(Iterable<DataPoint> dataPoints) {
            for (DataPoint p : dataPoints) {
                add(p);
            }
            return this;
        }

        public DataSet build() {
            if (mBuilt) {
                throw new IllegalStateException("DataSet#build() should only be called once.");
            }
            mBuilt = true;
            return mDataSet;
        }
    }
}
