/*
 * Pairs a ConnectionInfo with a MediaConfig, with plain accessors and a combined string form.
 */
package com.dalviza.cstreamingsdk.token;

import androidx.annotation.NonNull;

import com.dalviza.cstreamingsdk.api.MediaConfig;

public class EncryptToken {
    private ConnectionInfo connectInfo;

    private MediaConfig mediaInfo;

    public ConnectionInfo getConnectInfo() {
        return this.connectInfo;
    }

    public MediaConfig getMediaInfo() {
        return this.mediaInfo;
    }

    public void setConnectInfo(ConnectionInfo connectInfo) {
        this.connectInfo = connectInfo;
    }

    public void setMediaInfo(MediaConfig mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // Both fields must be non-null, and ConnectionInfo's toString also needs both of its lists
        // set, or a NullPointerException follows.
        return "{connectInfo:" + connectInfo.toString() + ", mediaInfo:" + mediaInfo.toString() + "}";
    }
}
