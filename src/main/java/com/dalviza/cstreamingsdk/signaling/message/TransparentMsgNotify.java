package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1527: a text from an app on the phone.
 */
public class TransparentMsgNotify extends SignalingMessage {
    private String text;
    private String packageName;

    public String getText() {
        return text;
    }

    public String getPackageName() {
        return packageName;
    }
}
