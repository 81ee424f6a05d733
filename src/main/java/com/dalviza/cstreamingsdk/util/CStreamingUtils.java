/*
 * Both methods return System.currentTimeMillis, the wall-clock time in milliseconds since the
 * epoch.
 */
package com.dalviza.cstreamingsdk.util;

public class CStreamingUtils {
    public static long getNowMS() {
        return System.currentTimeMillis();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
