/*
 * Text typed into the phone. Its only field is written as JSON under "text", and tp is always 0.
 */
package com.dalviza.cstreamingsdk.control;

/**
 * Text typed into the phone (type 6).
 */
public class TextControlRequestMessage extends ControlMessage {
    private String text;

    public TextControlRequestMessage(int type, int ts) {
        super(type, 0, ts);
    }

    public void setText(String text) {
        this.text = text;
    }
}
