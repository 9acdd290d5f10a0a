// Stand-in for Google Fit's SessionsClient: inserting a session keeps it and its data sets in the
// stand-in store.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SessionsClient {
    SessionsClient() {
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        if (request == null) {
            return Tasks.forException(new IllegalArgumentException("Must set the request"));
        }
        Fitness.store(request);
        return Tasks.forResult(null);
    }
}
