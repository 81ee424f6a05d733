/*
 * RecyclerView adapter for remote app records with one checkbox selection at a time, stored as a
 * position. setData swaps in the caller's list. bind shows the name, version, size in megabytes
 * and an icon that Glide loads from the record. A checkbox click sets or clears selectedPosition
 * and posts refreshes of the previous and new rows, so rebinding leaves only one box checked.
 * selectedItem reads the record at that position.
 */
package com.zenrivan.android.ui.mine.appmanage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.zenrivan.android.ui.mine.renew.AppListRecord
import com.xw.helper.utils.MLog
import databinding.ItemAppBinding

//远程应用适配器
class ServerAdapter(private val listener : Function2<*, *, *>) : RecyclerView.Adapter<ServerAdapter.ServerAppViewHolder>() {

    private var list: List<AppListRecord> = ArrayList()

    /**
     * -1 means nothing is selected; any other value is an index into list.
     */
    private var selectedPosition: Int = -1

    override fun getItemCount(): Int = list.size

    fun selectedItem(): AppListRecord?{
        if(selectedPosition==-1){
            return null
        }
        return list[selectedPosition]
    }

    /**
     * Views are looked up by id from the binding's root view instead of through the binding's
     * fields.
     */
    class ServerAppViewHolder(binding: ItemAppBinding) : RecyclerView.ViewHolder(binding.root) {
        val appName: TextView = itemView.findViewById(R.id.appName)
        val appType: TextView = itemView.findViewById(R.id.appType)
        val appVerson: TextView = itemView.findViewById(R.id.appVerson)
        val appSize: TextView = itemView.findViewById(R.id.appSize)
        val appIcon: ImageView = itemView.findViewById(R.id.appIcon)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        fun bind(item: AppListRecord) {
            appName.text = item.appName
            appType.text = "暂无"
            appVerson.text = item.appVersion

            val fileSize = item.apkSize
            // Bytes are turned into megabytes, so 3,670,016 / 1,048,576 = 3.5 is shown as "3.50
            // MB". String.format uses the default locale, so the decimal separator follows it.
            val fileSizeInMB = fileSize / (1024.0 * 1024.0)
            val formattedFileSize = String.format("%.2f MB", fileSizeInMB)
            appSize.text = formattedFileSize
            Glide.with(itemView.context).load(item.icon).into(appIcon)
        }
    }

    fun setData(list: MutableList<AppListRecord>) {
        MLog.i("list:$list")
        // Keeps the caller's list object itself rather than a copy, so changes the caller makes
        // later show up on the next rebind.
        this.list = list
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ServerAppViewHolder, position: Int) {
        holder.bind(list[position])
        val checkBox = holder.checkBox

        // 设置 checkbox 的点击监听器
        checkBox.setOnClickListener {
            // Example: row 1 is checked and the user checks row 4, so previousPosition is 1 and
            // selectedPosition is 4, and both rows are refreshed, which clears row 1's box.
            // Unchecking row 4 stores -1 and refreshes only row 4.
            val previousPosition =selectedPosition
            // 勾选则选中当前项，取消勾选则清除选择
            selectedPosition = if (checkBox.isChecked) {
                position
            } else {
                -1
            }

            // 更新之前选中的项
            if (previousPosition != -1) {
                // Posted so the adapter is notified after the click handling rather than during
                // it.
                checkBox.post {
                    notifyItemChanged(previousPosition)
                }
            }

            if(selectedPosition!=-1){
                checkBox.post {
                    notifyItemChanged(selectedPosition)
                }
            }
        }
        // 根据 selectedPosition 更新 checkbox 的状态
        val isSelected = selectedPosition == position
        // Rebinding copies the stored selection into the recycled checkbox, so a reused view never
        // keeps another row's checked state.
        checkBox.isChecked = isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerAppViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAppBinding.inflate(inflater, parent, false)
        return ServerAppViewHolder(binding)
    }
}
