/*
 * Splits the horizontal spacing evenly among the grid's columns and puts the vertical spacing
 * above every row but the first.
 */
package com.zenrivan.android.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps between the cells of a grid with spanCount columns. */
class CloudItemDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // With 3 columns and spacing 30, columns 0, 1 and 2 get left and right offsets of 0 and
        // 20, 10 and 10, then 20 and 0, so each inner gap sums to 30.
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        if (position >= spanCount) outRect.top = verticalSpacing
    }
}
