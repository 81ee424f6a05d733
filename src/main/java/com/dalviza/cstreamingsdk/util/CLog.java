package com.dalviza.cstreamingsdk.util;

import android.util.Log;

/**
 * Debug log with a format string.
 */
public class CLog {
    public static void df(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
