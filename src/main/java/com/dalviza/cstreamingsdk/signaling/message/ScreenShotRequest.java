/*
 * Outgoing screenshot message built through setters, with the header from fillHeader.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1503: takes a screenshot of the phone.
 */
public class ScreenShotRequest extends SignalingMessage {
    private String peerID;
    private String instanceId;
    /**
     * An int field, so it is 0 until setStorageType is called.
     */
    private int storageType;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }
}
