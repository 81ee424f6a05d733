/*
 * Keeps a bottom sheet pinned open. A callback registered at construction switches the sheet back
 * to expanded as soon as a drag starts. Both touch hooks return false, so the behavior neither
 * intercepts nor consumes touches, and they go on to the sheet's child views.
 */
package com.zenrivan.android.ui.mine.file

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FixedBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?):
    BottomSheetBehavior<V>(context, attrs) {

    init {
        this.setBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 监听到 newState = STATE_DRAGGING 时立即切回展开
                if (newState == STATE_DRAGGING) {
                    // The state change this assignment causes is not STATE_DRAGGING, so the check
                    // does not fire again from it.
                    this@FixedBottomSheetBehavior.state = STATE_EXPANDED
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // no-op
            }
        })
    }

    // 不拦截触摸事件
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: android.view.MotionEvent
    ): Boolean = false // 返回 false 让后续视图处理事件

    /**
     * Because this also returns false, the behavior never consumes a touch that reaches it, and no
     * hand drag of the sheet is handled here.
     */
    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: android.view.MotionEvent
    ): Boolean = false
}
