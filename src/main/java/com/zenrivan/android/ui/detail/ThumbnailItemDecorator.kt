/*
 * Enlarges the first visible item of a LinearLayoutManager-driven RecyclerView by 5% about its
 * centre. It also gives that item horizontal offsets so its neighbours make room. getItemOffsets
 * supplies the spacing during layout, and onDraw sets the scale on every attached child on each
 * draw. Resetting all other children to 1 lets an item shrink back once it stops being first.
 */
package com.zenrivan.android.ui.detail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ThumbnailItemDecorator(private val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Fraction added to normal size, giving a scale of 1.05 in onDraw and offsets of 2.5% of width
     * per side.
     */
    private val scaleAmount = 0.05f // 小屏幕缩放比例，根据需求调整

    override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // The cast throws ClassCastException if any other kind of layout manager is attached.
        val layoutManager = parent.layoutManager as androidx.recyclerview.widget.LinearLayoutManager

        // 只处理第一可见小屏幕项
        if (position == layoutManager.findFirstVisibleItemPosition()) {
            // Positive offsets push the neighbours outward by the growth amount, e.g. width 400
            // gives 10 px on each side.
            outRect.left = (view.width * scaleAmount / 2).toInt()  // 左右各分一半
            outRect.right = (view.width * scaleAmount / 2).toInt()
        }
    }

    override fun onDraw(canvas: Canvas, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val layoutManager = parent.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // 遍历所有可见项
        val itemCount = parent.childCount
        for (i in 0 until itemCount) {
            val child = parent.getChildAt(i)


                // Adapter position is compared, not the child index i, because
                // findFirstVisibleItemPosition returns an adapter position.
                val position = parent.getChildAdapterPosition(child)
                if (position == firstVisibleItemPosition) {
                    // 放大第一可见项
                    child.scaleX = 1 + scaleAmount
                    child.scaleY = 1 + scaleAmount
                    // A centre pivot keeps the enlargement centred instead of growing from the
                    // top-left corner.
                    child.pivotX = child.width / 2f
                    child.pivotY = child.height / 2f
                }else {
                    // 重置其他项的缩放
                    child.scaleX = 1f
                    child.scaleY = 1f
                }
            }

    }

    override fun onDrawOver(canvas: Canvas, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
    }
}
