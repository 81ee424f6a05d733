package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1033: a server error that ends the session.
 */
public class SignalingErrorNotify extends SignalingMessage {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
