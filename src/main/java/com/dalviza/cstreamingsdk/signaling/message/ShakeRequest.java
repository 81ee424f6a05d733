/*
 * Outgoing shake message for one instance, built through setters.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1507: shakes the phone.
 */
public class ShakeRequest extends SignalingMessage {
    private String peerID;
    private String instanceId;
    /**
     * A long that stays 0 if setShakeDuration is never called; the value is passed on as given.
     */
    private long shakeDuration;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setShakeDuration(long shakeDuration) {
        this.shakeDuration = shakeDuration;
    }
}
