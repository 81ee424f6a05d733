// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common): the served class fails the JVM's
// bytecode check under Robolectric (no stack map frames), so it cannot load here. Events are not
// sent anywhere; the calls return at once. This class comes before the served jar's on the class path.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
