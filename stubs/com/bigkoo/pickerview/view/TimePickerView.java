// Stands in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry):
// a dialog with the caller's custom layout over a DatePicker (date types) or a TimePicker (time
// types); returnData() hands the picked value to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final View content;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = options.layoutRes != 0 ? LayoutInflater.from(options.context).inflate(options.layoutRes, root, false) : null;
        if (content != null) root.addView(content);
        // The library draws its own wheels and can show date and time together. Here, if any of
        // year, month or day is set, only a platform DatePicker is shown, so hour and minute are
        // never offered.
        boolean date = options.type[0] || options.type[1] || options.type[2];
        datePicker = date ? new DatePicker(options.context) : null;
        timePicker = date ? null : new TimePicker(options.context);
        if (timePicker != null) timePicker.setIs24HourView(true);
        root.addView(date ? datePicker : timePicker);
        dialog.setContentView(root);
        if (content != null && options.customListener != null) options.customListener.customLayout(content);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        if (datePicker != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        } else {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        if (options.listener != null) options.listener.onTimeSelect(c.getTime(), content);
    }
}
