/*
 * Outgoing join message filled through setters; the header comes separately from the inherited
 * fillHeader, which none of these setters touch.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1001: joins the room with the media and user settings.
 */
public class JoinRoomRequest extends SignalingMessage {
    private String peerID;
    /**
     * The setter keeps the caller's MediaConfig object itself, not a copy, so later changes to
     * that object show in this request.
     */
    private com.dalviza.cstreamingsdk.api.MediaConfig mediaConfig;
    private com.dalviza.cstreamingsdk.api.UserConfig userConfig;
    private Build build;
    private AppInfo appInfo;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setMediaConfig(com.dalviza.cstreamingsdk.api.MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    public void setUserConfig(com.dalviza.cstreamingsdk.api.UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void setBuild(Build build) {
        this.build = build;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
