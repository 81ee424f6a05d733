package com.dalviza.cstreamingsdk.control;

/**
 * Puts a text on the phone clipboard (type 7), pasting it if asked.
 */
public class SetClipboardControlMessage extends ControlMessage {
    private boolean paste;
    private long sequence;
    private String text;

    public SetClipboardControlMessage(int type, int ts) {
        super(type, 0, ts);
    }

    public void setPaste(boolean paste) {
        this.paste = paste;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setText(String text) {
        this.text = text;
    }
}
