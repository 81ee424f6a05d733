package com.dalviza.cstreamingsdk.api;

/**
 * Network figures of the session: round-trip time in ms and loss.
 */
public interface StatInfoObserver {
    void onNetworkInfo(int rtt, double lost);
}
