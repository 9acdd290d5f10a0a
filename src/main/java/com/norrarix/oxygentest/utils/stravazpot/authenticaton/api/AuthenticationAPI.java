/*
 * Talks to Strava's OAuth endpoints. loginUrl builds the approval page that StravaLoginActivity
 * loads. TokenRequest trades the code from that page for tokens, and RefreshTokenRequest trades a
 * stored refresh token for new ones. Both are inner classes built by the factory methods. Each
 * posts a form to oauth/token through StravaConfig.send, and Gson maps the JSON reply onto
 * LoginResult.
 */
package com.norrarix.oxygentest.utils.stravazpot.authenticaton.api;

import com.google.gson.Gson;
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.model.AppCredentials;
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.model.LoginResult;
import com.norrarix.oxygentest.utils.stravazpot.common.api.AuthenticationConfig;
import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Token requests: POST oauth/token (a login code or a refresh token), and the login page address.
 */
public class AuthenticationAPI {
    private final AuthenticationConfig config;

    public AuthenticationAPI(AuthenticationConfig config) {
        this.config = config;
    }

    /** The page where the user approves the app; it sends the browser on to redirectUri with a code. */
    public static String loginUrl(AuthenticationConfig config, int clientId, String redirectUri) {
        // HttpUrl.get throws IllegalArgumentException for a base address it cannot parse.
        // addQueryParameter percent-encodes each value, so redirectUri's colons and slashes are
        // escaped inside the query.
        return HttpUrl.get(config.getBaseUrl() + "oauth/authorize").newBuilder()
                .addQueryParameter("client_id", String.valueOf(clientId))
                .addQueryParameter("redirect_uri", redirectUri)
                .addQueryParameter("response_type", "code")
                .addQueryParameter("scope", "activity:write")
                .build().toString();
    }

    /**
     * Each call returns a fresh request; withCode has to be called before execute.
     */
    public TokenRequest getTokenForApp(AppCredentials credentials) {
        return new TokenRequest(credentials);
    }

    public RefreshTokenRequest refreshTokenForApp(AppCredentials credentials) {
        return new RefreshTokenRequest(credentials);
    }

    /** Trades the code of an approved login for the first tokens. */
    public class TokenRequest {
        private final AppCredentials credentials;
        private String code;

        private TokenRequest(AppCredentials credentials) {
            this.credentials = credentials;
        }

        /**
         * Returns the same request so the call chains, as in
         * getTokenForApp(...).withCode(code).execute().
         */
        public TokenRequest withCode(String code) {
            this.code = code;
            return this;
        }

        public LoginResult execute() throws IOException {
            // The client id goes as decimal text. grant_type authorization_code tells the endpoint
            // that code holds a login code.
            FormBody body = new FormBody.Builder()
                    .add("client_id", String.valueOf(credentials.getClientId()))
                    .add("client_secret", credentials.getClientSecret())
                    .add("code", code)
                    .add("grant_type", "authorization_code")
                    .build();
            Request request = new Request.Builder().url(config.getBaseUrl() + "oauth/token").post(body).build();
            // Gson fills only access_token and refresh_token from the reply and ignores any other
            // fields.
            return new Gson().fromJson(StravaConfig.send(request), LoginResult.class);
        }
    }

    /**
     * Posts to the same endpoint; only the refresh_token field and its grant_type differ from
     * TokenRequest.
     */
    public class RefreshTokenRequest {
        private final AppCredentials credentials;
        private String refreshToken;

        private RefreshTokenRequest(AppCredentials credentials) {
            this.credentials = credentials;
        }

        public RefreshTokenRequest withRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        /**
         * The reply carries a new refresh token; a caller that keeps tokens should store it in
         * place of the one it sent.
         */
        public LoginResult executeRefreshToken() throws IOException {
            FormBody body = new FormBody.Builder()
                    .add("client_id", String.valueOf(credentials.getClientId()))
                    .add("client_secret", credentials.getClientSecret())
                    .add("refresh_token", refreshToken)
                    .add("grant_type", "refresh_token")
                    .build();
            Request request = new Request.Builder().url(config.getBaseUrl() + "oauth/token").post(body).build();
            return new Gson().fromJson(StravaConfig.send(request), LoginResult.class);
        }
    }
}
