/*
 * An ICE candidate in the JSON form used by notices 1005 and 1009. The two methods convert between
 * it and WebRTC's IceCandidate by copying the same three fields in the same order.
 */
package com.dalviza.cstreamingsdk.signaling.message;

import org.webrtc.IceCandidate;

/**
 * An ICE candidate as it travels in 1005 and 1009.
 */
public class Candidate {
    private String sdpMid;
    private int sdpMLineIndex;
    private String sdp;

    public static Candidate fromIceCandidate(IceCandidate iceCandidate) {
        Candidate candidate = new Candidate();
        candidate.sdpMid = iceCandidate.sdpMid;
        candidate.sdpMLineIndex = iceCandidate.sdpMLineIndex;
        candidate.sdp = iceCandidate.sdp;
        return candidate;
    }

    /**
     * A round trip through fromIceCandidate and this method gives back the same sdpMid, index and
     * candidate line.
     */
    public IceCandidate toIceCandidate() {
        return new IceCandidate(sdpMid, sdpMLineIndex, sdp);
    }
}
