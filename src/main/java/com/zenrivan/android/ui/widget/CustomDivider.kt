/*
 * Reserves room under each list item and paints a rectangle of the given height and colour into
 * it, leaving the final adapter item bare when skipLast is set.
 */
package com.zenrivan.android.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line of the given height and colour under each item of a vertical list, optionally not under the last one. */
class CustomDivider(private val height: Int, color: Int, private val skipLast: Boolean) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Last means the final adapter position, so with 5 items only position 4 gets no bottom
        // offset.
        val last = parent.getChildAdapterPosition(view) == state.itemCount - 1
        outRect.set(0, 0, 0, if (skipLast && last) 0 else height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (skipLast && parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            // Paints inside the band that getItemOffsets left below the child, between the list's
            // left and right padding.
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight).toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
