/*
 * Outgoing rotate message carrying the peer and instance ids; either id stays null if its setter
 * is skipped.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1517: turns the phone screen.
 */
public class RotateDeviceRequest extends SignalingMessage {
    private String peerID;
    private String instanceId;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
