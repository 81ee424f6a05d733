/*
 * Audio samples for the phone, written by Gson under each field's own name. The type and sequence
 * come from the constructor, and tp is always 0.
 */
package com.dalviza.cstreamingsdk.control;

/**
 * Audio samples for the phone (type 12).
 */
public class SetAudioDataMessage extends ControlMessage {
    /**
     * The samples are floats, despite the field name. The JSON key stays "bytes".
     */
    private float[] bytes;
    private int channels;
    private String codecName;
    private int sampleRate;

    public SetAudioDataMessage(int type, int ts) {
        super(type, 0, ts);
    }

    public void setBytes(float[] bytes) {
        this.bytes = bytes;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
