/*
 * Reads two boolean settings from the app's default SharedPreferences under package-visible keys;
 * each returns false when its key has never been written.
 */
package com.zenrivan.android.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class Prefs {

    /**
     * 禁用软键盘
     */
    static final String CP_INPUT_METHOD_TYPE = "cp_cstreaming_ime";

    /**
     * 键盘采集法
     */
    static final String CP_KEYCODE_MODE = "cp_keycode_mode";

    private final SharedPreferences prefs;

    public Prefs(Context context) {
        // Values written under these keys by any code using the same default preferences file are
        // visible here.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 是否禁用软键盘
     * @return 结果
     */
    public boolean isForbiddenSoftKeyboard() {
        return prefs.getBoolean(CP_INPUT_METHOD_TYPE, false);
    }

    /**
     * 是否键盘采集法
     * @return 结果
     */
    public boolean isKeycodeMode() {
        return prefs.getBoolean(CP_KEYCODE_MODE, false);
    }
}
