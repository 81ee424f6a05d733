/*
 * Outgoing settings update; like JoinRoomRequest it carries a MediaConfig, but without user, build
 * or app data.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1015: new media settings for the stream.
 */
public class UpdateMediaConfig extends SignalingMessage {
    private String peerID;
    private com.dalviza.cstreamingsdk.api.MediaConfig mediaConfig;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    /**
     * Stores the caller's object itself, not a copy.
     */
    public void setMediaConfig(com.dalviza.cstreamingsdk.api.MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
    }
}
