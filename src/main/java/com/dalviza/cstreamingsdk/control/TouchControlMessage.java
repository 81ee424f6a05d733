/*
 * Describes a touch event as a list of Position points plus a width and height, serialized to JSON
 * with the inherited gson instance.
 */
package com.dalviza.cstreamingsdk.control;

import java.util.List;

public class TouchControlMessage extends ControlMessage {
    private List<Position> coords;

    private int w;

    private int h;

    public TouchControlMessage() {
    }

    public TouchControlMessage(int type, int tp, int ts, int w, int h, List<Position> cs) {
        super(type, tp, ts);
        // The caller's list is stored by reference, so later changes to it show up in coords and
        // in the JSON.
        this.coords = cs;
        this.w = w;
        this.h = h;
    }

    public List<Position> getCoords() {
        return this.coords;
    }

    public int getH() {
        return this.h;
    }

    public int getW() {
        return this.w;
    }

    public void setCoords(List<Position> coords) {
        this.coords = coords;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setW(int w) {
        this.w = w;
    }

    @Override
    public String toJson() {
        return gson.toJson(this);
    }
}
