/*
 * Sensor values for the phone. subType picks the sensor, and x, y and z are its three axes. Each
 * is written as JSON under its field name.
 */
package com.dalviza.cstreamingsdk.control;

/**
 * Sensor values for the phone (type 10).
 */
public class SetSensorDataMessage extends ControlMessage {
    /**
     * Unset fields are sent as 0, so a two-value sensor still sends a z of 0.
     */
    private int subType;
    private float x;
    private float y;
    private float z;

    public SetSensorDataMessage(int type, int ts) {
        super(type, 0, ts);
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
}
