// Stands in for Umeng's SDK set-up (com.umeng.umsdk:common; its served classes fail bytecode
// verification on this JVM): nothing to set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
