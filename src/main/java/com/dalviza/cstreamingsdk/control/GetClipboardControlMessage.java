package com.dalviza.cstreamingsdk.control;

/**
 * Asks the phone for its clipboard (type 8); the reply carries the text.
 */
public class GetClipboardControlMessage extends ControlMessage {
    private int copyKey;

    public GetClipboardControlMessage(int type, int ts) {
        super(type, 0, ts);
    }

    public void setCopyKey(int copyKey) {
        this.copyKey = copyKey;
    }
}
