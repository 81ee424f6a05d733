/*
 * Holds the host, schema, access key ID and secret access key that CaCloudClient.init receives.
 * All four are plain mutable strings, and no setter validates or trims its value.
 */
package com.dalviza.cacloud.api;

import androidx.annotation.NonNull;

public class CaInitializationParameters {

    private String caCloudHost;
    private String caCloudSchema;
    private String accessKeyID;
    private String secretAccessKey;

    public String getAccessKeyID() {
        return accessKeyID;
    }

    public String getCaCloudHost() {
        return caCloudHost;
    }

    public String getCaCloudSchema() {
        return caCloudSchema;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setAccessKeyID(String accessKeyID) {
        this.accessKeyID = accessKeyID;
    }

    public void setCaCloudHost(String caCloudHost) {
        this.caCloudHost = caCloudHost;
    }


    public void setCaCloudSchema(String caCloudSchema) {
        this.caCloudSchema = caCloudSchema;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    /**
     * Whenever the secret is set it prints as ****, and it prints null only when absent, so the
     * secret's text never appears in this output. The other three values print as stored.
     */
    @Override
    @NonNull
    public String toString() {
       return "caCloudHost:"+caCloudHost+" caCloudSchema:"+caCloudSchema+" accessKeyID:"+accessKeyID+" secretAccessKey:"+(secretAccessKey == null ? "null" : "****");
    }

}
