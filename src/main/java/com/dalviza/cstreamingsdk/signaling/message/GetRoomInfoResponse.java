/*
 * Read-only answer to the room query: it has no setters, so any field not filled in from outside
 * stays null.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1026: the peers in the room.
 */
public class GetRoomInfoResponse extends SignalingMessage {
    private String result;
    private java.util.List<Peer> peers;

    public String getResult() {
        return result;
    }

    public java.util.List<Peer> getPeers() {
        return peers;
    }
}
