package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1020: the heartbeat result with the network figures.
 */
public class HeartbeatResponse extends SignalingMessage {
    private String result;
    private NetworkInfo networkInfo;

    public String getResult() {
        return result;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
