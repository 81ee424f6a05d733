/*
 * Outgoing line switch naming the peer, the instance and the target lineId; the header comes from
 * fillHeader.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1511: moves the stream to another line.
 */
public class SwitchLineRequest extends SignalingMessage {
    private String peerID;
    private String instanceId;
    /**
     * Null until setLineId is called.
     */
    private String lineId;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
