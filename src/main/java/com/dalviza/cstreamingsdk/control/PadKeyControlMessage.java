/*
 * Carries one gamepad key event (keycode, repeat count and source) and serializes it to JSON with
 * the inherited gson instance.
 */
package com.dalviza.cstreamingsdk.control;

public class PadKeyControlMessage extends ControlMessage {
    private int keycode;

    private int repeatCount;

    private int source;

    public PadKeyControlMessage() {
    }

    /**
     * The first three arguments go to the parent; kc, rc and s fill keycode, repeatCount and
     * source, in that order.
     */
    public PadKeyControlMessage(int type, int tp, int ts, int kc, int rc, int s) {
        super(type, tp, ts);
        this.keycode = kc;
        this.repeatCount = rc;
        this.source = s;
    }

    public int getKeycode() {
        return this.keycode;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public int getSource() {
        return this.source;
    }

    public void setKeycode(int keycode) {
        this.keycode = keycode;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toJson() {
        return gson.toJson(this);
    }
}
