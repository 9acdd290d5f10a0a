// Stand-in for Google Fit's DataSource: where data comes from (type, app, device, stream).
package com.google.android.gms.fitness.data;

import java.util.Objects;

public final class DataSource {
    public static final int TYPE_RAW = 0;

    private final DataType mDataType;
    private final int mType;
    private final String mAppPackageName;
    private final Device mDevice;
    private final String mStreamName;

    private DataSource(Builder b) {
        mDataType = b.mDataType;
        mType = b.mType;
        mAppPackageName = b.mAppPackageName;
        mDevice = b.mDevice;
        mStreamName = b.mStreamName;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public int getType() {
        return mType;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public Device getDevice() {
        return mDevice;
    }

    /** Type, data type, app, device and stream name together identify a source. */
    public String getStreamIdentifier() {
        // Starts with the type number and keeps empty segments for a missing app or device; Google
        // Fit starts with raw or derived and leaves absent parts out.
        return mType + ":" + mDataType.getName() + ":" + mAppPackageName + ":"
                + (mDevice == null ? "" : mDevice.getManufacturer() + ":" + mDevice.getModel() + ":" + mDevice.getUid())
                + ":" + mStreamName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataSource && getStreamIdentifier().equals(((DataSource) o).getStreamIdentifier());
    }

    @Override
    public int hashCode() {
        return getStreamIdentifier().hashCode();
    }

    public static final class Builder {
        private DataType mDataType;
        private int mType = -1;
        private String mAppPackageName;
        private Device mDevice;
        private String mStreamName = "";

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            mAppPackageName = packageName;
            return this;
        }

        public Builder setDevice(Device device) {
            mDevice = device;
            return this;
        }

        public Builder setStreamName(String streamName) {
            // A null name throws NullPointerException here; Google Fit throws
            // IllegalArgumentException.
            mStreamName = Objects.requireNonNull(streamName, "Must specify a valid stream name");
            return this;
        }

        public DataSource build() {
            if (mDataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            if (mType < 0) {
                throw new IllegalStateException("Must set data source type");
            }
            return new DataSource(this);
        }
    }
}
