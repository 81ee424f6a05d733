// Stand-in for the helper library com.xw.helper (not served by any registry): the string check the app calls.
package com.xw.helper.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, an empty or blank string, and the text "null". */
    public static boolean equalsNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }
}
