/*
 * Lists devices with their id and remaining time, and lets the user check several of them and
 * highlight one. Checked rows are tracked by position in selectedItems, and every check or uncheck
 * is forwarded to the listener along with the device. The highlight is a separate single position
 * kept in selectedPosition. Replacing the list through setConfigurations first reports every
 * checked device as unchecked and empties the set, because the stored positions refer to the old
 * list.
 */
package com.zenrivan.android.ui.mine.renew

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.ui.pay.OnItemSelectedListener
import com.xw.helper.utils.MLog

class RenewProductInfoAdapter(
    private val context: Context,
    private val renewSharedViewModel: RenewSharedViewModel,
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<RenewProductInfoAdapter.RenewProductInfoViewHolder>() {
    private var phoneList: List<Phone> = arrayListOf()
    /**
     * Holds adapter positions rather than devices, so its contents are only meaningful for the
     * current phoneList.
     */
    private var selectedItems: MutableSet<Int> = HashSet()
    private var selectedPosition = -1

    override fun getItemCount(): Int {
        return phoneList.size
    }

    fun setConfigurations(phones: List<Phone>) {
        // Must run before phoneList is replaced, since the stored positions index the old list.
        selectedItems.toList().forEach { itemSelectedListener.onItemSelected(phoneList[it], false) }
        selectedItems.clear()
        phoneList = phones
        MLog.d("phoneList: " + phoneList.size)
        notifyDataSetChanged()  // 通知适配器数据已更新
    }

    override fun onBindViewHolder(holder: RenewProductInfoViewHolder, position: Int) {
        val phone = phoneList[position]

        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkbox)
        val textRoot = holder.itemView.findViewById<LinearLayout>(R.id.text_root)


        holder.bind(phone)

        // 先移除复用视图上的旧监听，避免恢复勾选状态时触发上一个条目的回调
        checkBox.setOnCheckedChangeListener(null)

        // 检查当前项是否已被选中
        val isChecked = selectedItems.contains(position)
        checkBox.isChecked = isChecked

        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // The contains checks stop the listener from hearing the same device selected, or
                // deselected, twice in a row.
                if (!selectedItems.contains(position)) {
                    selectedItems.add(position)
                    itemSelectedListener.onItemSelected(phone, true)
                }
            } else {
                if (selectedItems.contains(position)) {
                    selectedItems.remove(position)
                    itemSelectedListener.onItemSelected(phone, false)
                }
            }
        }

        // 设置点击事件来高亮选中项
        holder.itemView.setOnClickListener {
            val oldSelectedPosition = selectedPosition
            selectedPosition = position
            // Unlike checking, highlighting only changes the text area background and tells the
            // listener nothing.
            textRoot.setBackgroundResource(R.color.select_bg)
            holder.itemView.isSelected = true;

            // 刷新上一个选中项
            notifyItemChanged(oldSelectedPosition)
        }

        // Reapplied on every bind so a recycled view does not keep another row's highlight.
        if (position == selectedPosition) {
            textRoot.setBackgroundResource(R.color.select_bg)
            holder.itemView.isSelected = true;
        } else {
            textRoot.setBackgroundResource(R.color.white)
            holder.itemView.isSelected = false;
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RenewProductInfoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.renew_item_info, parent, false)
        return RenewProductInfoViewHolder(view, context)
    }

    class RenewProductInfoViewHolder(itemView: View, private val context: Context) :
        RecyclerView.ViewHolder(itemView) {
        val deviceName: TextView = itemView.findViewById(R.id.deviceName)
        val lastTime: TextView = itemView.findViewById(R.id.lastTime)

        fun bind(data: Phone) {
            deviceName.text = "设备名称： ${data.owlId}"
            // Splits the seconds into whole days and leftover whole hours, dropping minutes: 90000
            // seconds gives 1 天 1 小时.
            val day = data.remainSeconds / (24 * 3600)
            val hr = data.remainSeconds % (24 * 3600) / 3600
            lastTime.text = "剩余时间： $day 天 $hr 小时"

        }
    }
}
