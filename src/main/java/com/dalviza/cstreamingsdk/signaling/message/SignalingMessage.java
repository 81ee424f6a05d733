package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Header of every signaling message: the server routes a message by its messageID and roomID.
 */
public class SignalingMessage {
    private int messageID;
    private String roomID;

    public void fillHeader(int messageID, String roomID) {
        this.messageID = messageID;
        this.roomID = roomID;
    }
}
