package com.norrarix.oxygentest.utils.stravazpot.common.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Where the Strava client sends its requests, and the token they carry. The base address is the
 * system property strava.base.url; without it, a loopback placeholder for a stand-in on this machine.
 */
public class StravaConfig {
    public static final String BASE_URL_PROPERTY = "strava.base.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:18081/";
    private static final OkHttpClient client = new OkHttpClient();

    private final String baseUrl;
    private final String token;

    private StravaConfig(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    /** token is the Authorization header value as the token's toString gives it ("Bearer ..."). */
    public static Builder withToken(String token) {
        return new Builder(token);
    }

    public String getBaseUrl() { return baseUrl; }
    public String getToken() { return token; }

    static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** Sends the request and returns the body text. An answer outside 2xx throws. */
    public static String send(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("Strava " + request.url().encodedPath() + " " + response.code() + ": " + text);
            }
            return text;
        }
    }

    public static class Builder {
        private final String token;

        private Builder(String token) {
            this.token = token;
        }

        public StravaConfig build() {
            return new StravaConfig(baseUrl(), token);
        }
    }
}
