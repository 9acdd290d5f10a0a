// Stand-in for Google Fit's SessionInsertRequest: a session and the data sets recorded in it.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionInsertRequest {
    private final Session mSession;
    private final List<DataSet> mDataSets;

    private SessionInsertRequest(Session session, List<DataSet> dataSets) {
        mSession = session;
        mDataSets = Collections.unmodifiableList(dataSets);
    }

    public Session getSession() {
        return mSession;
    }

    public List<DataSet> getDataSets() {
        return mDataSets;
    }

    public static final class Builder {
        private Session mSession;
        private final List<DataSet> mDataSets = new ArrayList<>();

        public Builder setSession(Session session) {
            mSession = session;
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            if (dataSet == null) {
                throw new IllegalArgumentException("Must specify a valid data set.");
            }
            if (mDataSets.contains(dataSet)) {
                throw new IllegalArgumentException("Data set is already added.");
            }
            mDataSets.add(dataSet);
            return this;
        }

        public SessionInsertRequest build() {
            // Only the session is checked here; Google Fit's build also requires an end time and
            // data points inside the session's interval.
            if (mSession == null) {
                throw new IllegalStateException("Must specify a valid session.");
            }
            return new SessionInsertRequest(mSession, new ArrayList<>(mDataSets));
        }
    }
}
