// Stand-in for Google Fit's Fitness entry point. Behind its clients sits a store kept in memory
// for the life of the process: what the app inserts stays there and can be read back through
// getStoredDataSets and getStoredSessions (stand-in only, for runs and tests).
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Fitness {
    private static final List<DataSet> sDataSets = new ArrayList<>();
    private static final List<SessionInsertRequest> sSessions = new ArrayList<>();

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        Objects.requireNonNull(account, "Must specify an account");
        return new HistoryClient();
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        Objects.requireNonNull(account, "Must specify an account");
        return new SessionsClient();
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        Objects.requireNonNull(account, "Must specify an account");
        return new ConfigClient();
    }

    static synchronized void store(DataSet dataSet) {
        sDataSets.add(dataSet);
    }

    static synchronized void store(SessionInsertRequest request) {
        sSessions.add(request);
        sDataSets.addAll(request.getDataSets());
    }

    /** Every data set inserted so far, by history inserts and with sessions, in order. */
    public static synchronized List<DataSet> getStoredDataSets() {
        return new ArrayList<>(sDataSets);
    }

    /** Every session inserted so far, with its data sets, in order. */
    public static synchronized List<SessionInsertRequest> getStoredSessions() {
        return new ArrayList<>(sSessions);
    }
}
