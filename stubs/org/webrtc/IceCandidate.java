// Stand-in for the WebRTC Android library (org.webrtc), whose served AAR holds native code that
// cannot load under Robolectric. Only the members the streaming client calls; it carries no media.
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
