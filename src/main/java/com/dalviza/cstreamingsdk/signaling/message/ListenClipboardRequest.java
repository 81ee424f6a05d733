/*
 * Outgoing clipboard toggle; listen is a Java int, so it stays 0 if setListen is never called.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1045: turns clipboard listening on (1) or off (0).
 */
public class ListenClipboardRequest extends SignalingMessage {
    private String peerID;
    private int listen;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setListen(int listen) {
        this.listen = listen;
    }
}
