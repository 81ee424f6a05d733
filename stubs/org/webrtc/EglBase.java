// Stand-in for the WebRTC Android library (org.webrtc), whose served AAR holds native code that
// cannot load under Robolectric. Only the members the streaming client calls; it carries no media.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
