// Stand-in for Umeng's SDK set-up (com.umeng.umsdk:common): the served SDK's obfuscated classes fail
// bytecode verification under Robolectric. It only remembers that analytics was started.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }
}
