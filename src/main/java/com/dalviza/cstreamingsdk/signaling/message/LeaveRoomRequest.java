/*
 * Outgoing leave message; only peerID is set here, and the header comes from fillHeader.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1011: leaves the room.
 */
public class LeaveRoomRequest extends SignalingMessage {
    private String peerID;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }
}
