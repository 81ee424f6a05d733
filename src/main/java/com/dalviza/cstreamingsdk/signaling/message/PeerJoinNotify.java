package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1007: another peer joined the room.
 */
public class PeerJoinNotify extends SignalingMessage {
    private String peerID;

    public String getPeerID() {
        return peerID;
    }
}
