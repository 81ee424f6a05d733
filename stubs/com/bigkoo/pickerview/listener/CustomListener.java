// Stands in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry):
// hands the caller the picker's custom layout to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
