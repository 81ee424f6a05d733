package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1510: the result and the input method now used.
 */
public class SwitchInputMethodResponse extends SignalingMessage {
    private String result;
    private int inputMethodType;

    public String getResult() {
        return result;
    }

    public int getInputMethodType() {
        return inputMethodType;
    }
}
