package com.zenrivan.android.ui.upload

import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the file list's placeholder whenever the list turns empty, and hides it otherwise.
 */
class FileListNewObserver(
    private val activity: FileListActivity,
    private val adapter: RecyclerView.Adapter<*>
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        activity.showPlaceholder(adapter.itemCount == 0)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
