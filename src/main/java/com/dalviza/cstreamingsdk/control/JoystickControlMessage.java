/*
 * Holds one joystick event, either a key or an axis movement as chosen by subType, filled through
 * setters and turned into JSON by toJson using the inherited gson instance.
 */
package com.dalviza.cstreamingsdk.control;

public class JoystickControlMessage extends ControlMessage {
    /**
     * Candidate values for subType; setSubType does not check them, and Gson leaves static fields
     * out of the JSON.
     */
    public static final int JOYSTICK_CONTROL_SUB_TYPE_KEY = 2;
    public static final int JOYSTICK_CONTROL_SUB_TYPE_TOUCH = 1;

    private int keycode;

    private int repeatCount;

    private float rz;

    private int source;

    private int subType;

    private float x;

    private float y;

    private float z;

    public JoystickControlMessage() {
    }

    /**
     * Passes only the parent's values; keycode, repeatCount, source, subType and the four axes
     * stay at 0 until their setters run.
     */
    public JoystickControlMessage(int type, int tp, int ts) {
        super(type, tp, ts);
    }

    public int getKeycode() {
        return this.keycode;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public float getRz() {
        return this.rz;
    }

    public int getSource() {
        return this.source;
    }

    public int getSubType() {
        return this.subType;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }

    public void setKeycode(int keycode) {
        this.keycode = keycode;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRz(float rz) {
        this.rz = rz;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    @Override
    public String toJson() {
        // Gson reads the fields of the runtime class and its superclasses, so every instance field
        // becomes a key named after it.
        return gson.toJson(this);
    }
}
