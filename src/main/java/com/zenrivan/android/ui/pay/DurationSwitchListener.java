/*
 * Declares a single callback that receives a duration counted in days.
 */
package com.zenrivan.android.ui.pay;

public interface DurationSwitchListener {
    void onDurationSwitch(long days);
}
