// Stands in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry):
// what a time picker reports while its wheels turn.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
