/*
 * Shows or hides a LoadingView kept as the last child of a given ViewGroup; a null group is
 * ignored.
 */
package com.zenrivan.android.ui

import android.view.ViewGroup

import com.zenrivan.android.ui.widget.LoadingView

object LoadingUtils {
    private fun dismissLoading(vg: ViewGroup?) {
        if (vg != null && vg.childCount > 0 && vg.getChildAt(vg.childCount - 1) is LoadingView) {
            vg.removeViewAt(vg.childCount - 1)
        }
    }

    private fun showLoading(vg: ViewGroup?) {
        if (vg == null) {
            return
        }
        // Adds only when the top child is not already a LoadingView, so repeated show calls do not
        // stack overlays.
        if (!(vg.childCount > 0 && vg.getChildAt(vg.childCount - 1) is LoadingView)) {
            vg.addView(LoadingView(vg.context))
        }
    }

    fun loading(show: Boolean, vg: ViewGroup?) {
        if (show) {
            showLoading(vg)
        } else {
            dismissLoading(vg)
        }
    }
}
