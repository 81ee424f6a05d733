package com.dalviza.cstreamingsdk.signaling.message;

/**
 * One peer in the room.
 */
public class Peer {
    private String peerID;

    public String getPeerID() {
        return peerID;
    }
}
