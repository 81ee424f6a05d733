/*
 * Reads and writes boolean flags by key in MMKV's default instance, returning the given default
 * when a key is absent.
 */
package app.core;

import com.tencent.mmkv.MMKV;

public abstract class BoolPrefs {
    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
