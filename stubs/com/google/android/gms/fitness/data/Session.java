// Stand-in for Google Fit's Session: a named time interval, optionally of an activity.
package com.google.android.gms.fitness.data;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class Session {
    private final String mName;
    private final String mIdentifier;
    private final String mActivity;
    private final long mStartMillis;
    private final long mEndMillis;

    private Session(Builder b) {
        mName = b.mName;
        mIdentifier = b.mIdentifier != null ? b.mIdentifier : UUID.randomUUID().toString();
        mActivity = b.mActivity;
        mStartMillis = b.mStartMillis;
        mEndMillis = b.mEndMillis;
    }

    public String getName() {
        return mName;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getActivity() {
        return mActivity;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private String mName;
        private String mIdentifier;
        private String mActivity;
        private long mStartMillis = 0L;
        private long mEndMillis = 0L;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            mIdentifier = identifier;
            return this;
        }

        public Builder setActivity(String activity) {
            // Keeps any string as given; Google Fit maps the name to an activity code, so an
            // unknown name reads back as unknown.
            mActivity = activity;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            if (time <= 0) {
                throw new IllegalStateException("Start time should be positive.");
            }
            mStartMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            if (time < 0) {
                throw new IllegalStateException("End time should be positive.");
            }
            mEndMillis = unit.toMillis(time);
            return this;
        }

        public Session build() {
            if (mStartMillis <= 0) {
                throw new IllegalStateException("Start time should be specified.");
            }
            if (mEndMillis != 0 && mEndMillis < mStartMillis) {
                throw new IllegalStateException("End time should be later than start time.");
            }
            return new Session(this);
        }
    }
}
