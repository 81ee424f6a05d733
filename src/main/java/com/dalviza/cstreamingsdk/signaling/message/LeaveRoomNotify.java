package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1014: the server removes a peer from the room, with a code and a message.
 */
public class LeaveRoomNotify extends SignalingMessage {
    private String peerID;
    private int code;
    private String message;

    public String getPeerID() {
        return peerID;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
