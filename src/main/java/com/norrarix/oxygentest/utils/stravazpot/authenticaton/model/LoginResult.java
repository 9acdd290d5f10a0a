package com.norrarix.oxygentest.utils.stravazpot.authenticaton.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a token request: the new access token and the refresh token that replaces the old one.
 */
public class LoginResult {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;

    public Token getToken() { return new Token(accessToken); }
    public Token getRefreshToken() { return new Token(refreshToken); }
}
