// Stand-in for Google Fit's Device: the device that recorded data.
package com.google.android.gms.fitness.data;

import java.util.Objects;

public final class Device {
    public static final int TYPE_WATCH = 3;

    private final String mManufacturer;
    private final String mModel;
    private final String mUid;
    private final int mType;

    public Device(String manufacturer, String model, String uid, int type) {
        mManufacturer = manufacturer;
        mModel = model;
        mUid = uid;
        mType = type;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public String getModel() {
        return mModel;
    }

    public String getUid() {
        return mUid;
    }

    public int getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Device)) {
            return false;
        }
        Device d = (Device) o;
        return mType == d.mType && Objects.equals(mManufacturer, d.mManufacturer)
                && Objects.equals(mModel, d.mModel) && Objects.equals(mUid, d.mUid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mManufacturer, mModel, mUid, mType);
    }
}
