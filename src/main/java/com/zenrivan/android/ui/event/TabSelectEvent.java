/*
 * Immutable pair of integers; the constructor takes type before event, so argument order matters
 * when creating one.
 */
package com.zenrivan.android.ui.event;

public final class TabSelectEvent {

    private final int type;
    private final int event;

    public TabSelectEvent(int type, int event) {
        this.type = type;
        this.event = event;
    }

    public final int getEvent() {
        return event;
    }

    public final int getType() {
        return type;
    }
}
