// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure): the served SDK's classes
// fail the JVM's bytecode verifier here; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
