package com.dalviza.cacloud.data;

/**
 * The access token the CaCloud API gives for a signed key pair, with its lifetime in seconds.
 */
public class AccessToken {
    private String accessToken;
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
