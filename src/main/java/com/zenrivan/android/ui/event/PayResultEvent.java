/*
 * Immutable holder of one integer result code, exposed through getResult.
 */
package com.zenrivan.android.ui.event;

public final class PayResultEvent {

    private final int result;

    public PayResultEvent(int result) {
        this.result = result;
    }

    public final int getResult() {
        return result;
    }
}
