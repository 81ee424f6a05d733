/*
 * Immutable event carrying one integer code, read back through getEvent.
 */
package com.zenrivan.android.ui.event;

public final class MessageEvent {

    private final int event;

    public MessageEvent(int event) {
        this.event = event;
    }

    public final int getEvent() {
        return event;
    }
}
