/*
 * Notice 1005 with one ICE candidate and the ids it travels from and to. The setters let it be
 * built for sending, and the getters let a received candidate be read.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1005: one ICE candidate.
 */
public class CandidateNotify extends SignalingMessage {
    private String from;
    private String to;
    private Candidate candidate;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Call toIceCandidate on the result to pass the candidate to WebRTC.
     */
    public Candidate getCandidate() {
        return candidate;
    }

    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
    }
}
