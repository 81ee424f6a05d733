/*
 * Holds four strings on top of BaseResult: an access key id, a key secret, an expiration and a
 * security token. It has plain setters and a toString that lists all four fields. STSTokenData
 * nests one of these, and its own toString embeds this output.
 */
package com.zenrivan.android.api.model;

public class STSData extends BaseResult {
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Stored as raw text; nothing here parses it, so any check against the clock is left to
     * callers.
     */
    private String expiration;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }


    @Override
    public String toString() {
        return "STSTokenData{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", expiration='" + expiration + '\'' +
                ", securityToken='" + securityToken + '\'' +
                '}';
    }
}
