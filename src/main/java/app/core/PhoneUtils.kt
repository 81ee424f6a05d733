/*
 * Collects stateless helpers for screens that show phones: switching a window to immersive
 * fullscreen, turning a drawable into PNG bytes, rendering second or minute counts as Chinese
 * day/hour/minute text, and mapping status or type codes to colors, icons and strings. None of the
 * methods share state or call each other, so they can be used in any order. The code-to-resource
 * mappers take codes as strings or ints and fall back to a default icon or an empty string for
 * codes they do not list.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.solbelio.android.R
import java.io.ByteArrayOutputStream

/**
 * A singleton with no fields, so every result depends only on the arguments passed in.
 */
object PhoneUtils {

    /**
     * 沉浸式驻留
     */
    fun enableImmersiveMode(window: Window?) {
        // A null window makes the call a no-op, so callers can pass a possibly missing window
        // straight through.
        window ?: return
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Registering here replaces any earlier visibility listener on this decor view. Whenever
        // the bars' visibility changes, the full flag set below is applied, not just the single
        // hide-navigation flag set above.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            // 系统栏重新出现时恢复全屏沉浸式
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        // With the sticky immersive flag, a swipe shows the system bars only
                        // briefly, and they hide again on their own.
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * 将 Drawable 转为 PNG 字节数组
     */
    fun drawableToPngBytes(
        drawable: Drawable,
        defaultWidth: Int,
        defaultHeight: Int,
    ): ByteArray {
        // A BitmapDrawable's own bitmap is used at its own size, and the default sizes are
        // ignored; any other drawable is drawn into a new bitmap.
        val bitmap =
            (drawable as? BitmapDrawable)?.bitmap ?: run {
                // intrinsicWidth is -1 for drawables with no natural size, so the default wins;
                // e.g. intrinsic 48 with default 96 gives 96. Both sizes must end up positive, or
                // createBitmap throws.
                val w =
                    drawable.intrinsicWidth.coerceAtLeast(defaultWidth)
                val h =
                    drawable.intrinsicHeight.coerceAtLeast(defaultHeight)
                val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                // Clears the new bitmap to transparent, so any area the drawable leaves undrawn
                // stays see-through in the PNG.
                bmp.eraseColor(0)
                val canvas = Canvas(bmp)
                // Stretches the drawable over the whole bitmap; these bounds stay set on the
                // drawable after the call returns.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bmp
            }

        // Compresses into memory, so the whole encoded image is returned as one byte array.
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, output)
        return output.toByteArray()
    }

    /**
     * 将秒数格式化为 天/小时/分钟
     */
    fun formatDuration(seconds: Long): String {
        // Each unit is the remainder left after the larger ones; e.g. 90061 s gives 1 day, 1 hour
        // and 1 minute, "1天1小时1分钟". Leftover seconds under a minute are dropped.
        val days = seconds / 86400
        val hours = seconds % 86400 / 3600
        val minutes = seconds % 3600 / 60
        // Zero parts are still shown once a larger unit appears, so 86400 s gives "1天0小时0分钟", and
        // anything under 60 s gives "0分钟".
        if (days > 0L) {
            return "${days}天${hours}小时${minutes}分钟"
        }
        if (hours > 0L) {
            return "${hours}小时${minutes}分钟"
        }
        return "${minutes}分钟"
    }

    /**
     * 状态为 "1" 时返回绿色，否则返回红色
     */
    fun statusColorRes(value: String?): Int =
        if (value == "1"
        ) {
            // Only the exact string "1" picks green; null, "" or any other value gives red.
            R.color.green_28
        } else {
            R.color.color_ea0000
        }


    /**
     * 将分钟数格式化为其最大的单位（天、小时或分钟）
     */
    fun formatDurationCompact(totalMinutes: Long): String {
        // Splits the total into days, leftover hours and leftover minutes, but only the largest
        // nonzero unit is returned. For example, 1500 gives 1 day, 1 hour and 0 minutes, shown as
        // "1天", while 150 gives "2小时".
        val days = (totalMinutes / (60 * 24)).toInt()
        val hours = (totalMinutes / 60 - days * 24).toInt()
        val minutes = (totalMinutes - hours * 60 - days * 1440).toInt()

        return when {
            // The comma flag groups digits by the default locale, so 1234 days prints as "1,234天"
            // in a locale that uses commas.
            days > 0 -> String.format("%1\$,d天", days)
            hours > 0 -> String.format("%1\$,d小时", hours)
            else -> String.format("%1\$,d分钟", minutes)
        }
    }

    /**
     * 根据备份状态返回图标资源
     */
    @DrawableRes
    fun backupIconRes(status: String?): Int =
        when (status) {
            "0" -> R.mipmap.backups0
            "2" -> R.mipmap.backups2
            "3" -> R.mipmap.backups3
            "4" -> R.mipmap.backups4
            "5" -> R.mipmap.backups5
            "6" -> R.mipmap.backups6
            "7" -> R.mipmap.backups7
            "8" -> R.mipmap.backups8
            "9" -> R.mipmap.backups9
            "10" -> R.mipmap.backups10
            "11" -> R.mipmap.backups11
            "12" -> R.mipmap.backups12
            "13" -> R.mipmap.backups13
            "14" -> R.mipmap.backups14
            "99" -> R.mipmap.backups99
            else -> R.mipmap.backups0
        }


    /**
     * 根据手机状态码返回显示文案
     */
    fun phoneStateText(context: Context, state: String?): String =
        when (state) {
            "0" -> context.getString(R.string.str_phone_state1)
            "1" -> context.getString(R.string.str_phone_state2)
            "2" -> context.getString(R.string.str_phone_state3)
            "3" -> context.getString(R.string.str_phone_state4)
            "4" -> context.getString(R.string.str_phone_state5)
            "5" -> context.getString(R.string.str_phone_state6)
            "6" -> context.getString(R.string.str_phone_state7)
            "7" -> context.getString(R.string.str_phone_state8)
            "8" -> context.getString(R.string.str_phone_state9)
            "9" -> context.getString(R.string.str_phone_state10)
            "10" -> context.getString(R.string.str_phone_state11)
            "11" -> context.getString(R.string.str_phone_state12)
            "12" -> context.getString(R.string.str_phone_state13)
            "13" -> context.getString(R.string.str_phone_state14)
            "14" -> context.getString(R.string.str_phone_state15)
            "99" -> context.getString(R.string.str_phone_state16)
            else -> ""
        }

    /**
     * 根据手机状态码返回提示文案
     */
    fun phoneStateTips(context: Context, state: String?): String =
        when (state) {
            "0" -> context.getString(R.string.str_phone_state_tips1)
            "1" -> context.getString(R.string.str_phone_state2)
            "2" -> context.getString(R.string.str_phone_state_tips2)
            "3" -> context.getString(R.string.str_phone_state_tips3)
            "4" -> context.getString(R.string.str_phone_state_tips4)
            "5" -> context.getString(R.string.str_phone_state_tips5)
            "6" -> context.getString(R.string.str_phone_state_tips6)
            "7" -> context.getString(R.string.str_phone_state_tips7)
            "8" -> context.getString(R.string.str_phone_state_tips8)
            "9" -> context.getString(R.string.str_phone_state_tips9)
            "10" -> context.getString(R.string.str_phone_state_tips10)
            "11" -> context.getString(R.string.str_phone_state_tips11)
            "12" -> context.getString(R.string.str_phone_state13)
            "13" -> context.getString(R.string.str_phone_state_tips12)
            "14" -> context.getString(R.string.str_phone_state_tips13)
            "99" -> context.getString(R.string.str_phone_state_tips14)
            else -> ""
        }

    /**
     * 根据类型返回图标资源
     */
    @DrawableRes
    fun iconTypeRes(typePhoneItem: Int?): Int =
        when (typePhoneItem) {
            // Codes start at 0 while the icon names start at 1; null and unlisted codes reuse the
            // code-0 icon.
            0 -> R.mipmap.icon_type_1
            1 -> R.mipmap.icon_type_2
            2 -> R.mipmap.icon_type_3
            3 -> R.mipmap.icon_type_4
            else -> R.mipmap.icon_type_1
        }

    /**
     * 根据操作类型返回操作名称
     */
    fun actionLabel(context: Context, typeCode: Int): String =
        when (typeCode) {
            // Codes 0 to 10 each map to one action label; any other code yields an empty string.
            0 -> context.getString(R.string.str_reboot_phone)
            1 -> context.getString(R.string.str_rest_phone)
            2 -> context.getString(R.string.str_move_folder)
            3 -> context.getString(R.string.str_cancel_authorization_phone)
            4 -> context.getString(R.string.str_authorization_phone)
            5 -> context.getString(R.string.str_upload_phone)
            6 -> context.getString(R.string.str_unload_app_phone)
            7 -> context.getString(R.string.str_change_phone)
            8 -> context.getString(R.string.str_one_new_phone)
            9 -> context.getString(R.string.str_transfer_cloud_mobile)
            10 -> context.getString(R.string.str_update_dpi_phone)
            else -> ""
        }

    /**
     * Shows a short toast centered on the screen, with no x or y offset.
     */
    fun showCenteredToast(context: Context, msg: String) {
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)      // 屏幕中心
        toast.show()
    }


    /**
     * 返回括号之间的文本，没有非空内容时返回 null
     */
    fun String.extractParentheses(): String? {
        // Adding 1 turns a missing "(" (index -1) into 0, which the check below rejects; otherwise
        // s points at the first character after "(".
        val s = indexOf("(") + 1
        // Takes the first ")" anywhere in the string, even one that comes before "(".
        val p = indexOf(")")
        // Needs at least one character between the marks: "ab(cd)" gives "cd", "()" and ")(x)"
        // give null, and "f(a(b))" gives "a(b".
        return if (s > 0 && p > s) substring(s, p) else null
    }


}
