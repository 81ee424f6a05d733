package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1043: asks the phone to send a full frame.
 */
public class ForceFlushFrame extends SignalingMessage {
    private String from;
    private String to;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
