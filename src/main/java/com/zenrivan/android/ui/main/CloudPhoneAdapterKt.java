/*
 * Turns remaining seconds into a Chinese label in the largest unit the value exceeds.
 */
package com.zenrivan.android.ui.main;

public final class CloudPhoneAdapterKt {
    /**
     * 格式化秒数为时间描述
     */
    static final String formatSeconds(long seconds) {
        if (seconds < 0) {
            return "长期有效";
        } else if(seconds > 24 * 3600) {
            // Bounds are strict and units truncate: 90000 gives 1 day, while exactly 86400 gives
            // 24 hours.
            return "剩余" + seconds / 3600 / 24 + "天";
        } else if(seconds > 60 * 60) {
            return "剩余" + seconds / 3600 + "小时";
        } else if(seconds > 60) {
            return "剩余" + seconds / 60 + "分钟";
        } else  {
            return "剩余" + seconds + "秒";
        }
    }
}
