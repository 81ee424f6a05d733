package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1019: keeps the signaling session alive.
 */
public class HeartbeatRequest extends SignalingMessage {
    private String peerID;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }
}
