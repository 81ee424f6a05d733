/*
 * Stores one received push with its type, text and epoch-millisecond time, and formats that time
 * for display against the device's current date and default time zone.
 */
package com.zenrivan.android.services

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class PushMessage(
    val type: MessageType,
    val title: String,
    val message: String,
    val timeInMillis: Long // 保存毫秒时间戳
) {
    // 判断日期是否是今天
    private fun isToday(calendar: Calendar): Boolean {
        val today = Calendar.getInstance()
        // Both year and day-of-year must match, so the same date in another year fails.
        return today[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                today[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]
    }

    // 判断日期是否是昨天
    private fun isYesterday(calendar: Calendar): Boolean {
        // Stepping back through Calendar crosses year boundaries: on 1 January, yesterday is 31
        // December of the year before.
        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1)
        }
        return yesterday[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                yesterday[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]
    }

    // 动态返回时间描述
    fun getTimeString(): String {
        val now = System.currentTimeMillis()
        val messageCalendar = Calendar.getInstance().apply { timeInMillis = this@PushMessage.timeInMillis }

        // Today is tested first. A message stamped 10:05:30 today shows 今天 10:05:30, one from
        // yesterday shows 昨天 with the time, and older or future ones show the full yyyy-MM-dd
        // date.
        return when {
            isToday(messageCalendar) -> {
                // 如果是今天, 显示时间
                "今天 " + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(messageCalendar.time)
            }
            isYesterday(messageCalendar) -> {
                // 如果是昨天
                "昨天 " + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(messageCalendar.time)
            }
            else -> {
                // 否则, 显示完整的日期和时间
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(messageCalendar.time)
            }
        }
    }
}
