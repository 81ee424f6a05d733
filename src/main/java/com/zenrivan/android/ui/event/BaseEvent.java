/*
 * Immutable generic wrapper holding one value of type T, possibly null.
 */
package com.zenrivan.android.ui.event;

public final class BaseEvent<T> {

    private final T data;

    public BaseEvent(T data) {
        this.data = data;
    }

    public final T getData() {
        return data;
    }
}
