/*
 * Names one signaling endpoint by id and wssUrl, and appears in ConnectionInfo's string form.
 */
package com.dalviza.cstreamingsdk.token;

import androidx.annotation.NonNull;

public class SignalingService {

    private String id;

    private String wssUrl;

    public String getId() {
        return this.id;
    }

    public String getWssUrl() {
        return this.wssUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWssUrl(String wssUrl) {
        this.wssUrl = wssUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as null rather than throwing.
        return "{id:" + id + ", wssUrl:" + wssUrl + "}";
    }
}
