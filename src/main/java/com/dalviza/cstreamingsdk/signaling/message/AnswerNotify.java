/*
 * Carries the remote SDP answer for notice 1004, with its from and to ids. There are no setters,
 * so its values come only from the message that was read in.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1004: the SDP answer.
 */
public class AnswerNotify extends SignalingMessage {
    private String from;
    private String to;
    private String sdp;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getSdp() {
        return sdp;
    }
}
