// Stand-in for the WebRTC Android library (org.webrtc), whose served AAR holds native code that
// cannot load under Robolectric. Only the members the streaming client calls; it carries no media.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    public MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
