// Stand-in for Firebase App Check (not rebuilt): it keeps the installed provider factory. Without
// one it gives no token, and the storage stand-in refuses requests, as enforced App Check does.
package com.google.firebase.appcheck;

public final class FirebaseAppCheck {
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();

    private volatile AppCheckProviderFactory mFactory = null;

    private FirebaseAppCheck() {
    }

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        mFactory = factory;
    }

    /** The installed provider's token, or null when none is installed. */
    public String getToken() {
        AppCheckProviderFactory factory = mFactory;
        return factory == null ? null : factory.getToken();
    }
}
