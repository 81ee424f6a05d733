package com.dalviza.cstreamingsdk.api;

/**
 * Where the phone keeps a screenshot.
 */
public enum ScreenShotStorageType {
    SSST_LOCAL(0),
    SSST_REMOTE(1);

    private final int value;

    ScreenShotStorageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
