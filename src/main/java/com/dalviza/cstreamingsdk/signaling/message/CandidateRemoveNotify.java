/*
 * Notice 1009 with the ICE candidates to remove, plus its from and to ids. Unlike 1005, the field
 * named candidate holds a list, so the JSON key "candidate" carries an array here.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1009: ICE candidates that were removed.
 */
public class CandidateRemoveNotify extends SignalingMessage {
    private String from;
    private String to;
    private java.util.List<Candidate> candidate;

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
     * Null if the message has no candidate array. Convert each entry with toIceCandidate.
     */
    public java.util.List<Candidate> getCandidate() {
        return candidate;
    }

    public void setCandidate(java.util.List<Candidate> candidate) {
        this.candidate = candidate;
    }
}
