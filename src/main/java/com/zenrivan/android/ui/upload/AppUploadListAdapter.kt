/*
 * Binds each ApkItem row in the upload picker, showing its name, an icon chosen by item type, and
 * a checked or unchecked look taken from its selected flag. Tapping a row flips that flag, then
 * recounts every selected item in dataList along with their combined source length. Both values go
 * to UploadManageActivity.select, unless more than ten items would be selected, in which case the
 * tap is undone.
 */
package com.zenrivan.android.ui.upload

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.install.ApkItem

class AppUploadListAdapter(private val activity: Activity) :
    BaseAdapter<ApkItem>(R.layout.app_upload_mange_item_layout) {

    override fun bind(itemView: View, currentItem: ApkItem, position: Int) {
        val rlItem: RelativeLayout = itemView.findViewById(R.id.rl_item)
        val appIcon: ImageView = itemView.findViewById(R.id.app_icon)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val itemSelect: ImageView = itemView.findViewById(R.id.item_select)

        tvName.text = currentItem.name
        // Type 0 items carry their own drawable, and every other type gets an icon derived from
        // its source by IconHelper.
        if (currentItem.type == 0) {
            appIcon.setImageDrawable(currentItem.icon)
        } else {
            IconHelper.setFileIcon(appIcon, currentItem.source)
        }

        if (currentItem.selected) {
            rlItem.setBackgroundResource(R.drawable.bg_app_upload_select)
            itemSelect.setBackgroundResource(R.mipmap.ic_check1)
        } else {
            rlItem.background = null
            itemSelect.setBackgroundResource(R.mipmap.ic_uncheck)
        }

        itemView.setOnClickListener {
            // The flag is flipped before the recount so that the loop below includes this tap.
            currentItem.selected = currentItem.selected.not()
            notifyItemChanged(position)
            var totalSize: Long = 0L
            var selectedCount: Int = 0
            // The loop covers the whole dataList, not just the rows on screen.
            for (index in dataList) {
                if (index.selected) {
                    selectedCount++
                    totalSize += index.source.length()
                }
            }
            // For example, with ten items already selected, tapping an eleventh gives a count of
            // 11. The flip is reverted, the row is redrawn, and the activity is not told.
            if (selectedCount > 10) {
                Toast.makeText(OwlApplication.getContext(), "最多选择10个应用", Toast.LENGTH_SHORT).show()
                currentItem.selected = currentItem.selected.not()
                notifyItemChanged(position)
                return@setOnClickListener
            }
            if (activity != null && activity.isFinishing.not()) {
                (activity as UploadManageActivity).select(totalSize, selectedCount)
            }
        }
    }

}
