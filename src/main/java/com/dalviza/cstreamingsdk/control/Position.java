package com.dalviza.cstreamingsdk.control;

/**
 * One touch point in view pixels.
 */
public class Position {
    private int pointerId;
    private float x;
    private float y;

    public Position(int pointerId, float x, float y) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
    }
}
