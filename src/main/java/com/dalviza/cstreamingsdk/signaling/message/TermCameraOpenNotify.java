/*
 * Incoming camera request with getters for the capture size, frame rate and camera id; nothing in
 * this class sets them.
 */
package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1035: the phone asks for the local camera.
 */
public class TermCameraOpenNotify extends SignalingMessage {
    /**
     * The int fields read 0 and cameraId reads null when they are not filled in.
     */
    private int width;
    private int height;
    private int frameRate;
    private String cameraId;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public String getCameraId() {
        return cameraId;
    }
}
