/*
 * Groups storage location settings (bucket, domain, endpoint and region) with a nested STSData
 * credential set, all behind plain accessors. toString prints the location fields around the
 * nested stsToken, which appears as STSData's own toString, or as null when unset.
 */
package com.zenrivan.android.api.model;

public class STSTokenData extends BaseResult {
    private String bucket;
    private String domain;
    private String endPoint;
    private String region;
    /**
     * Not copied on set or get, so changes made through the returned object show up here.
     */
    private STSData stsToken;

    public String getBucket() {
        return bucket;
    }

    public String getDomain() {
        return domain;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getRegion() {
        return region;
    }

    public STSData getStsToken() {
        return stsToken;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStsToken(STSData stsToken) {
        this.stsToken = stsToken;
    }

    @Override
    public String toString() {
        return "STSTokenData{" +
                "endPoint='" + endPoint + '\'' +
                ", domain='" + domain + '\'' +
                ", stsToken=" + stsToken +
                ", region='" + region + '\'' +
                ", bucket='" + bucket + '\'' +
                '}';
    }
}
