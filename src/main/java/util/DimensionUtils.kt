package util

import android.content.res.Resources

/** dp to px with the screen's density. */
object DimensionUtils {
    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dp2px(dp)
}
