package com.dalviza.cstreamingsdk.api;

/**
 * Error codes returned by the client or passed to CStreamingStateObserver.onError.
 */
public enum CStreamingError {
    CSE_SUCCESS(0),
    CSE_INVALID_PARAM(-1),
    CSE_ROOM_HAS_BEEN_JOINED(-2),
    CSE_ROOM_HAS_BEEN_LEAVED(-3),
    CSE_JOIN_ROOM_FALED_WILL_TRY_AGAIN(-4);

    private final int errno;

    CStreamingError(int errno) {
        this.errno = errno;
    }

    public int errno() {
        return errno;
    }
}
