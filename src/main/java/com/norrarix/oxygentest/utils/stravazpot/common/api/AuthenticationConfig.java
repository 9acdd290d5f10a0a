package com.norrarix.oxygentest.utils.stravazpot.common.api;

/**
 * Where the token requests go; the same base address as StravaConfig, without a token.
 */
public class AuthenticationConfig {
    private final String baseUrl;

    private AuthenticationConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static Builder create() {
        return new Builder();
    }

    public String getBaseUrl() { return baseUrl; }

    public static class Builder {
        public AuthenticationConfig build() {
            return new AuthenticationConfig(StravaConfig.baseUrl());
        }
    }
}
