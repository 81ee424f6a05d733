// Stand-in for the WebRTC Android library (org.webrtc), whose served AAR holds native code that
// cannot load under Robolectric. Only the members the streaming client calls; it carries no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
