package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1047: the idle time after which the phone is recycled.
 */
public class SetnoOperationTimeRequest extends SignalingMessage {
    private String peerID;
    private long noOperationTime;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setNoOperationTime(long noOperationTime) {
        this.noOperationTime = noOperationTime;
    }
}
