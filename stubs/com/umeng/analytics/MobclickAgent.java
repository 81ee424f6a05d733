// Stand-in for Umeng analytics (com.umeng.umsdk:common): the served SDK's obfuscated classes fail
// bytecode verification under Robolectric. Events are kept in memory, in the order they were sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile String profile;

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        EVENTS.add(eventId + values);
    }

    public static void onProfileSignIn(String userId) {
        profile = userId;
    }
}
