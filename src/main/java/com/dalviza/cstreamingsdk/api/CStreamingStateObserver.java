package com.dalviza.cstreamingsdk.api;

/**
 * Session state changes and errors.
 */
public interface CStreamingStateObserver {
    void onState(CStreamingState state);

    void onError(int code, String message);
}
