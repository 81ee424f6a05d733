/*
 * A location for the phone, sent as JSON by the inherited toJson. Gson writes each field under its
 * own name, so renaming a field changes the key on the wire. Every setter fills one value, and
 * fields left unset are written as 0.
 */
package com.dalviza.cstreamingsdk.control;

/**
 * A location for the phone (type 11).
 */
public class SetLocationDataMessage extends ControlMessage {
    private float longitude;
    private float latitude;
    private float altitude;
    private float floor;
    private float horizontalAccuracy;
    private float verticalAccuracy;
    private float speed;
    private float direction;
    /**
     * A long, unlike the float fields around it. Its unit is whatever the caller passes to
     * setLocationData.
     */
    private long timestamp;

    /**
     * The constructor always passes 0 as tp. Only type and the sequence number ts come from the
     * caller.
     */
    public SetLocationDataMessage(int type, int ts) {
        super(type, 0, ts);
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setFloor(float floor) {
        this.floor = floor;
    }

    public void setHorizontalAccuracy(float horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public void setVerticalAccuracy(float verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
