/*
 * Read-only answer; result stays null unless filled from outside.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1526.
 */
public class SendTransparentMsgResponse extends SignalingMessage {
    private String result;

    public String getResult() {
        return result;
    }
}
