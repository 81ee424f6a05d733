package com.dalviza.cstreamingsdk.api;

/**
 * Image quality levels, from 1 (best picture) to 4 (fastest).
 */
public enum ImageQualityLevel {
    IQL_LEVEL1(1),
    IQL_LEVEL2(2),
    IQL_LEVEL3(3),
    IQL_LEVEL4(4);

    private final int value;

    ImageQualityLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
