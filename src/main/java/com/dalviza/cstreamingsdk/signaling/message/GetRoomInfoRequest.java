package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1025: asks who is in the room.
 */
public class GetRoomInfoRequest extends SignalingMessage {
    private String peerID;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }
}
