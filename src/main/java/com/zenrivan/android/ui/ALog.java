/*
 * Static logging methods for five levels, each taking any object as its tag and a message string;
 * every method body is empty, so no call produces output.
 */
package com.zenrivan.android.ui;

public final class ALog {

    private static final String TAG = "Debug_log";
    private static final boolean DEBUG = false;
    private static final int MAX_LENGTH = 3000;

    public static void i(Object tag, String msg) {
    }

    public static void v(Object tag, String msg) {
    }

    public static void d(Object tag, String msg) {
    }

    public static void w(Object tag, String msg) {
    }

    public static void e(Object tag, String msg) {
    }
}
