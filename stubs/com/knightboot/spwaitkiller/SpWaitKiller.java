// Stand-in for SpWaitKiller (com.knightboot.spwaitkiller): the library stops the main thread from
// waiting on SharedPreferences writes. The stand-in keeps the builder API; work() changes nothing,
// so the platform's own waiting stays as it is.
package com.knightboot.spwaitkiller;

import android.content.Context;

public final class SpWaitKiller {
    private SpWaitKiller() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void work() {
        // nothing to hook in the stand-in
    }

    public static final class Builder {
        private Builder() {
        }

        public SpWaitKiller build() {
            return new SpWaitKiller();
        }
    }
}
