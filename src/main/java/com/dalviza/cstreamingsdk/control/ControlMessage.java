package com.dalviza.cstreamingsdk.control;

import com.google.gson.Gson;

/**
 * A message on the data channel: type says what it is, tp is the action and ts the sequence
 * number. Subclasses add their own fields and write themselves with toJson.
 */
public class ControlMessage {
    protected static final Gson gson = new Gson();
    private int type;
    private int tp;
    private int ts;

    public ControlMessage() {
    }

    public ControlMessage(int type, int tp, int ts) {
        this.type = type;
        this.tp = tp;
        this.ts = ts;
    }

    public int getType() {
        return type;
    }

    public int getTs() {
        return ts;
    }

    public String toJson() {
        return gson.toJson(this);
    }
}
