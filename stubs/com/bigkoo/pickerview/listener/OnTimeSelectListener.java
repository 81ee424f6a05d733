// Stands in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry):
// what a time picker reports when its value is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
