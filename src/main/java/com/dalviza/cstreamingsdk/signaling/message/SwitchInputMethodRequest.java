/*
 * Outgoing input method switch for one instance; SwitchInputMethodResponse reports back the type
 * in use.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Request 1509: switches the input method of the phone.
 */
public class SwitchInputMethodRequest extends SignalingMessage {
    private String peerID;
    private String instanceId;
    /**
     * A bare int passed on unchecked; it is 0 until setInputMethodType is called.
     */
    private int inputMethodType;

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setInputMethodType(int inputMethodType) {
        this.inputMethodType = inputMethodType;
    }
}
