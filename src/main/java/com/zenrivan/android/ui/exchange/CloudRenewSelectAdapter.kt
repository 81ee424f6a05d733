/*
 * Binds each CloudSelectItem row with a checkbox, a name, the remaining time and the id. It keeps
 * the checked flags in dataList consistent with single selection. Checking a box clears checked on
 * every item with a different owlId and posts a BaseEvent carrying the item on the default
 * EventBus. Unchecking posts a BaseEvent carrying null. The whole list is then rebound so that the
 * other rows' boxes and backgrounds follow the model.
 */
package com.zenrivan.android.ui.exchange

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.CloudSelectItem
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.event.BaseEvent
import org.greenrobot.eventbus.EventBus

class CloudRenewSelectAdapter(val context: Context) :
    BaseAdapter<CloudSelectItem>(R.layout.cloud_renew_item_layout) {

    override fun bind(
        itemView: View,
        currentItem: CloudSelectItem,
        i: Int,
    ) {
        super.bind(itemView, currentItem, i)

        val llCloud: LinearLayout = itemView.findViewById(R.id.ll_cloud)
        val box: CheckBox = itemView.findViewById(R.id.check)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvRemain: TextView = itemView.findViewById(R.id.tv_remain)
        val tvCloudId: TextView = itemView.findViewById(R.id.tv_cloud_id)

        // Rows are recycled, so both the box state and the background are set in both branches.
        // Otherwise a row could keep the look of the item it showed before.
        if (currentItem.checked) {
            box.isChecked = true
            llCloud.setBackgroundColor(Color.parseColor("#33AAAAAA"))
        } else {
            box.isChecked = false
            llCloud.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }

        // A click listener is used because setting isChecked during bind does not fire it, so
        // rebinding never posts events.
        box.setOnClickListener {
            currentItem.checked = box.isChecked
            if (currentItem.checked) {
                val filterList: MutableList<CloudSelectItem> =
                    dataList.filter {
                        it.content.owlId != currentItem.content.owlId
                    }.toMutableList()
                filterList.forEach {
                    it.checked = false
                }

                val myList: MutableList<CloudSelectItem> = mutableListOf()
                myList.add(currentItem)
                val listBus: EventBus = EventBus.getDefault()
                listBus.post(BaseEvent(currentItem))
            } else {
                val listBus: EventBus = EventBus.getDefault()
                listBus.post(BaseEvent<CloudSelectItem?>(null))
            }
            // Rebinding is posted to run after the click handler returns, so rows cleared in
            // dataList redraw unchecked.
            itemView.post {
                notifyDataSetChanged()
            }
        }

        // Falls back to owlId when phoneAlias is null.
        tvName.text = (currentItem.content.phoneAlias ?: currentItem.content.owlId).toString()
        tvRemain.text = context.getString(R.string.str_remaining) + "：" +
                PhoneUtils.formatDuration(currentItem.content.remainSeconds)
        // Integer division truncates. For example, 302399 seconds gives 3 and takes the warning
        // color, while 345600 seconds gives 4 and takes the normal color.
        val remainDay = currentItem.content.remainSeconds / 86400 // 余1 日返回1天
        if (remainDay <= 3) {
            tvRemain.setTextColor(Color.parseColor("#EA0000"))
        } else {
            tvRemain.setTextColor(Color.parseColor("#7f3D3D3D"))
        }
        tvCloudId.text = "云机 ID：" + currentItem.content.owlId
    }
}
