/*
 * Immutable holder of three integers, event, type and duration, fixed at construction and returned
 * by getters with no range checks.
 */
package com.zenrivan.android.ui.event;

public final class NewMessageEvent {

    private final int event;
    private final int type;
    private final int duration;

    public NewMessageEvent(int event, int type, int duration) {
        this.event = event;
        this.type = type;
        this.duration = duration;
    }

    public final int getDuration() {
        return duration;
    }

    public final int getEvent() {
        return event;
    }

    public final int getType() {
        return type;
    }
}
