package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1003: an SDP offer from one peer to another.
 */
public class OfferNotify extends SignalingMessage {
    private String from;
    private String to;
    private String sdp;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }
}
