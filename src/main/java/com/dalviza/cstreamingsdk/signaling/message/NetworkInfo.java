package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Round-trip time and loss of the stream.
 */
public class NetworkInfo {
    private double rtt;
    private double lost;

    public double getRtt() {
        return rtt;
    }

    public double getLost() {
        return lost;
    }
}
