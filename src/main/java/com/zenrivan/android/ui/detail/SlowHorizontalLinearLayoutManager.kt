/*
 * Lays items out horizontally and replaces the default smooth scroll with a scroller whose time
 * per pixel is MILLISECONDS_PER_INCH divided by the screen density. At 480 dpi that is 50 / 480 ≈
 * 0.104 ms per pixel, so a 1000 px scroll takes about 104 ms.
 */
package com.zenrivan.android.ui.detail

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SlowHorizontalLinearLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                /**
                 * 控制快慢的关键 = num 值越大越慢
                 */
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Raising MILLISECONDS_PER_INCH slows the scroll proportionally, and doubling
                    // it doubles every scroll's duration.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    companion object {
        const val MILLISECONDS_PER_INCH = 50f
    }
}
