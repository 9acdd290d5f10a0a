// Stand-in for Firebase App Check's AppCheckProviderFactory: what attests this app.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
    /** A token attesting this app. */
    String getToken();
}
