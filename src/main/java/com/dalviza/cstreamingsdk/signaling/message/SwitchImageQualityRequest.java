/*
 * Outgoing quality switch for one instance; the level is a bare int that is passed on as given.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1513: changes the image quality level.
 */
public class SwitchImageQualityRequest extends SignalingMessage {
    private String peerID;
    private String instanceId;
    /**
     * Stays 0 if setImageQuality is never called, since Java zeroes int fields.
     */
    private int imageQuality;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
