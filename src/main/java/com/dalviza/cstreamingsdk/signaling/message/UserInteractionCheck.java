package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1029: the user has not touched the phone for a while.
 */
public class UserInteractionCheck extends SignalingMessage {
    private int interval;

    public int getInterval() {
        return interval;
    }
}
