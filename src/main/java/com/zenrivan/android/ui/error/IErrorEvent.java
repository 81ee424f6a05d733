/*
 * Declares a single no-argument callback, exitBack, whose behavior each implementer supplies.
 */
package com.zenrivan.android.ui.error;

public interface IErrorEvent {

    void exitBack();
}
