/*
 * Read-only reconcile answer; result stays null unless filled from outside.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1028: the reconcile result.
 */
public class IceReconcileResponse extends SignalingMessage {
    private String result;

    public String getResult() {
        return result;
    }
}
