package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1002: the join result and the peer already in the room.
 */
public class JoinRoomResponse extends SignalingMessage {
    private String result;
    private String anotherPeerID;

    public String getResult() {
        return result;
    }

    public String getAnotherPeerID() {
        return anotherPeerID;
    }
}
