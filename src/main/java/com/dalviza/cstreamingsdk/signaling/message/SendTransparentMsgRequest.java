/*
 * Outgoing text message addressed to an app by package name and to the phones listed in
 * instanceIds.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1525: passes a text to an app on the given phones.
 */
public class SendTransparentMsgRequest extends SignalingMessage {
    private String from;
    private String text;
    private String packageName;
    private java.util.List<String> instanceIds;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list change this request.
     */
    public void setInstanceIds(java.util.List<String> instanceIds) {
        this.instanceIds = instanceIds;
    }
}
