/*
 * Holds four strings that Gson maps to the keys named in their SerializedName annotations:
 * Authorization, Content-Type, X-Content-Sha256 and X-Date. The accessors for the last two keep
 * the lowercase x in their names, as in getxDate and setxContentSha256.
 */
package com.dalviza.cacloud.data;

import com.google.gson.annotations.SerializedName;

public class Sign {

    @SerializedName("Authorization")
    private String authorization;

    @SerializedName("Content-Type")
    private String contentType;

    @SerializedName("X-Content-Sha256")
    private String xContentSha256;

    @SerializedName("X-Date")
    private String xDate;

    public String getAuthorization() {
        return authorization;
    }

    public String getContentType() {
        return contentType;
    }

    public String getxContentSha256() {
        return xContentSha256;
    }

    public String getxDate() {
        return xDate;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setxContentSha256(String xContentSha256) {
        this.xContentSha256 = xContentSha256;
    }

    public void setxDate(String xDate) {
        this.xDate = xDate;
    }
}
