package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1027: asks the other peer to negotiate ICE again.
 */
public class IceReconcileRequest extends SignalingMessage {
    private String from;
    private String to;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
