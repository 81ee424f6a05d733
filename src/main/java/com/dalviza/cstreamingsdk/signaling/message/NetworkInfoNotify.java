package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1023: network figures of the stream.
 */
public class NetworkInfoNotify extends SignalingMessage {
    private double rtt;
    private double lost;

    public double getRtt() {
        return rtt;
    }

    public double getLost() {
        return lost;
    }
}
