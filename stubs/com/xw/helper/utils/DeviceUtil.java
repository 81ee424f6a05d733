// Stand-in for the helper library com.xw.helper (not served by any registry): device facts from android.os.Build.
package com.xw.helper.utils;

import android.os.Build;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
