// Stand-in for Google Fit's ConfigClient: disabling Fit for the app succeeds; the app then revokes
// its sign-in grant itself.
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {
    ConfigClient() {
    }

    public Task<Void> disableFit() {
        return Tasks.forResult(null);
    }
}
