/*
 * Binds one selectable cloud-phone row. It shows the checked state, the name, and the remaining
 * time, which turns red when little time is left. Each checkbox toggle updates the item's checked
 * flag, re-tints the row, and reports every currently checked item in the adapter's dataList to
 * the CloudSelectListener.
 */
package com.zenrivan.android.ui.pay

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.CloudSelectItem
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.dialog.CloudSelectListener

class CloudSelectAdapter(
    val context: Context,
    private val listener: CloudSelectListener
) :
    BaseAdapter<CloudSelectItem>(R.layout.cloud_phone_choose_item_layout) {
    override fun bind(itemView: View, currentItem: CloudSelectItem, position: Int) {
        super.bind(itemView, currentItem, position)
        val rlCloud = itemView.findViewById<RelativeLayout>(R.id.rl_cloud)
        val ivCheck = itemView.findViewById<CheckBox>(R.id.check)
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvRemain = itemView.findViewById<TextView>(R.id.tv_remain)
        // Recycled rows still carry the listener from an earlier item; clearing it keeps the
        // programmatic isChecked below from changing that item and firing a spurious report.
        ivCheck.setOnCheckedChangeListener(null)
        if (currentItem.checked) {
            ivCheck.isChecked = true
            rlCloud.setBackgroundColor(Color.parseColor("#33AAAAAA"))
        } else {
            ivCheck.isChecked = false
            rlCloud.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
        ivCheck.setOnCheckedChangeListener { _, b ->
            if (b) {
                currentItem.checked = true
                rlCloud.setBackgroundColor(Color.parseColor("#33AAAAAA"))
            } else {
                currentItem.checked = false
                rlCloud.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            // The selection is rebuilt from the whole list on every toggle, so the listener always
            // receives a new list of all checked items. That list is empty when none are checked.
            val cloudId: MutableList<CloudSelectItem> = ArrayList<CloudSelectItem>()
            val cloudList = ArrayList<CloudSelectItem>()
            for (item in dataList) {
                if (item.checked) {
                    cloudList.add(item)
                }
            }
            cloudId.addAll(cloudList)
            listener.onCloudSelect(cloudId)
        }
        val name =
            if (currentItem.content.phoneAlias == null) currentItem.content.owlId else currentItem.content.phoneAlias
        tvName.text = "$name（云机 ID：${currentItem.content.owlId}）"
        tvRemain.text =
            "${context.getString(R.string.str_remaining)}：${
                PhoneUtils.formatDuration(
                    currentItem.content.remainSeconds
                )
            }"
        // With whole-number seconds this is an integer day count. For example, 3 days 23 hours is
        // 345599 / 86400 = 3, which still shows red, while 4 full days shows grey.
        if (currentItem.content.remainSeconds / (24 * 60 * 60) <= 3) {
            tvRemain.setTextColor(Color.parseColor("#EA0000"))
        } else {
            tvRemain.setTextColor(Color.parseColor("#7f3D3D3D"))
        }
    }

}
