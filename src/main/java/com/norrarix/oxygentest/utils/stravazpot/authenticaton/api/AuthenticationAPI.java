package com.norrarix.oxygentest.utils.stravazpot.authenticaton.api;

import com.google.gson.Gson;
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.model.AppCredentials;
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.model.LoginResult;
import com.norrarix.oxygentest.utils.stravazpot.common.api.AuthenticationConfig;
import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Token requests: POST oauth/token.
 */
public class AuthenticationAPI {
    private final AuthenticationConfig config;

    public AuthenticationAPI(AuthenticationConfig config) {
        this.config = config;
    }

    public RefreshTokenRequest refreshTokenForApp(AppCredentials credentials) {
        return new RefreshTokenRequest(credentials);
    }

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
