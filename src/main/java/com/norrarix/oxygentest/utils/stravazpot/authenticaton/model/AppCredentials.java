/*
 * Holds the client id and secret that AuthenticationAPI's token requests send as form fields. It
 * is built only through with, and both fields are final.
 */
package com.norrarix.oxygentest.utils.stravazpot.authenticaton.model;

/**
 * The app's Strava client id and secret.
 */
public class AppCredentials {
    private final int clientId;
    private final String clientSecret;

    private AppCredentials(int clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public static AppCredentials with(int clientId, String clientSecret) {
        return new AppCredentials(clientId, clientSecret);
    }

    public int getClientId() { return clientId; }
    public String getClientSecret() { return clientSecret; }
}
