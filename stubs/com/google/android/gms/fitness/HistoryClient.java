// Stand-in for Google Fit's HistoryClient: inserting a data set keeps it in the stand-in store.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {
    HistoryClient() {
    }

    public Task<Void> insertData(DataSet dataSet) {
        if (dataSet == null) {
            return Tasks.forException(new IllegalArgumentException("Must set the data set"));
        }
        Fitness.store(dataSet);
        return Tasks.forResult(null);
    }
}
