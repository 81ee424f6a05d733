package com.dalviza.cstreamingsdk.control;

/**
 * A key press (type 2) with an Android key code.
 */
public class KeyControlMessage extends ControlMessage {
    private int keyCode;

    public KeyControlMessage(int type, int tp, int ts, int keyCode) {
        super(type, tp, ts);
        this.keyCode = keyCode;
    }
}
