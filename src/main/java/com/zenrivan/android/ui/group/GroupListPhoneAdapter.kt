/*
 * Shows CloudPhone entries as selectable rows with alias, id, an auth icon when accredit is set,
 * and the remaining authorization time. Tapping a row flips the item's isSelected flag, adds or
 * removes its phoneId in selectedIds, and rebinds every row so the checkboxes follow the flags.
 * Callers read the selection through getSelectedPhoneIds, and list diffing uses GameDiffCallback.
 */
package com.zenrivan.android.ui.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.main.GameDiffCallback
import com.xw.helper.utils.MLog
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class GroupListPhoneAdapter(
    private val context: Context,
    private val onClick: (Any?, Any?) -> Unit
) : ListAdapter<CloudPhone, GroupListPhoneAdapter.GroupListPhoneHolder>(GameDiffCallback) {
    class GroupListPhoneHolder(itemView: View, onClick: (Any?, Any?) -> Unit, private val context: Context) : RecyclerView.ViewHolder(itemView) {
        val devName: TextView = itemView.findViewById(R.id.devName)
        val devId: TextView = itemView.findViewById(R.id.devId)
        val authIcon: TextView = itemView.findViewById(R.id.auth_icon)
        val lastTime: TextView = itemView.findViewById(R.id.last_time)
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)

        fun bind(cloudPhone: CloudPhone) {
            devName.text = "云机名称："+cloudPhone.phoneAlias
            devId.text = "云机ID："+cloudPhone.owlId
            MLog.d("devName.text "+devName.text)
            checkbox.isChecked = cloudPhone.isSelected
            authIcon.visibility = if (cloudPhone.accredit != null) View.VISIBLE else View.GONE
            // Parsing with a ParsePosition returns null on unparseable text instead of throwing,
            // so expiredTime falls back to 0 and the row shows the expired text.
            val expiredTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) . parse(cloudPhone.expireTime, ParsePosition(0))?.time?: 0L
            val time = expiredTime - System.currentTimeMillis()
            if(time > 0){
                // Whole days, then leftover hours: for 90,000,000 ms, days = 1 (86,400,000 per
                // day) and hours = 25 % 24 = 1.
                val days = time / (1000 * 60 * 60 * 24)
                val hours = time / (1000 * 60 * 60) % 24
                val remainText = "剩余授权时间："+days+" 天 "+hours + " 小时"
                lastTime.text = remainText
            }else{
                lastTime.text = "授权已过期"
            }
        }
        fun refresh(){

        }
    }
    /**
     * Holds ids in the order they were selected; the getter returns this same list object, so
     * later toggles show up in a list already handed out.
     */
    private val selectedIds = ArrayList<Long>()
    //返回选中的云机id列表
    fun getSelectedPhoneIds(): List<Long> {
        return selectedIds
    }
    private fun toggleSelection(position: Int) {
        val cloudPhone = getItem(position)
        cloudPhone.isSelected = !cloudPhone.isSelected
        if (cloudPhone.isSelected) {
            // When phoneId is null the flag still flips, but nothing is added to or removed from
            // selectedIds.
            cloudPhone.phoneId?.toLong()?.let { selectedIds.add(it) }
        } else {
            cloudPhone.phoneId?.toLong()?.let { selectedIds.remove(it) }
        }
        // Rebinds all rows so every checkbox matches its item's isSelected flag.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupListPhoneHolder {
        MLog.d("onCreateViewHolder called")
        val view = LayoutInflater.from(parent.context).inflate(R.layout.group_list_item, parent, false)
        return GroupListPhoneHolder(view, onClick, context)
    }

    override fun onBindViewHolder(holder: GroupListPhoneHolder, position: Int) {
        val cloudPhone: CloudPhone = getItem(position)
        holder.bind(cloudPhone)
        holder.itemView.setOnClickListener {
            // Reads the position at click time because the row may have moved since binding;
            // NO_POSITION means the item is gone.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) toggleSelection(pos)
        }
    }
}
