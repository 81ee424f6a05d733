/*
 * One video frame's data for the phone, with its codec, frame rate and size. Gson writes each
 * field under its own name, and tp is always 0.
 */
package com.dalviza.cstreamingsdk.control;

/**
 * Video data for the phone (type 13).
 */
public class SetVideoDataMessage extends ControlMessage {
    /**
     * The samples are floats. The JSON key stays "bytes", and the other fields describe how to
     * read them.
     */
    private float[] bytes;
    private String codecName;
    private int fps;
    private int height;
    private int width;

    public SetVideoDataMessage(int type, int ts) {
        super(type, 0, ts);
    }

    public void setBytes(float[] bytes) {
        this.bytes = bytes;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
