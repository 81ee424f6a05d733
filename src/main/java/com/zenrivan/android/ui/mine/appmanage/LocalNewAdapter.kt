/*
 * RecyclerView adapter for local APK items that allows one checked row at a time, tracked by
 * position. updateData replaces the contents, and bind fills the row with the name and size, fixed
 * placeholder text for type and version, and an icon. Glide loads that icon from an ApkModel built
 * from the file path. A checkbox click updates selectedPosition and posts refreshes of the old and
 * new rows so that only one box stays checked. selectedItem then returns that item or null.
 */
package com.zenrivan.android.ui.mine.appmanage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.zenrivan.android.ui.install.ApkItem
import com.zenrivan.android.ui.mine.renew.ApkModel
import com.xw.helper.utils.MLog
import databinding.ItemAppBinding

/**
 *
 * @ Description: 本地Apk适配器
 */
class LocalNewAdapter : RecyclerView.Adapter<LocalNewAdapter.LocalAppViewHolder>() {

    /**
     * -1 means nothing is selected; any other value is an index into fileList.
     */
    private var selectedPosition: Int = -1
    private var fileList = mutableListOf<ApkItem>()

    override fun getItemCount(): Int {
        return fileList.size
    }

    class LocalAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appName: TextView = itemView.findViewById(R.id.appName)
        val appType: TextView = itemView.findViewById(R.id.appType)
        val appVerson: TextView = itemView.findViewById(R.id.appVerson)
        val appSize: TextView = itemView.findViewById(R.id.appSize)
        val appIcon: ImageView = itemView.findViewById(R.id.appIcon)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        fun bind(fileDataItem: ApkItem) {
            appName.text = fileDataItem.name
            appType.text = "暂无"
            appVerson.text = "暂无"
            appSize.text = fileDataItem.size

            val apkFilePath = fileDataItem.source.path

            // The icon comes from an ApkModel wrapping the APK path rather than a URL, so Glide
            // works from the file itself.
            val model = ApkModel(apkFilePath)
            MLog.i("apkFilePath : $apkFilePath")

            Glide.with(itemView.context).load(model).into(appIcon)
        }
    }

    /**
     * Returns null when no row is checked; otherwise it returns the item at the stored position.
     */
    fun selectedItem(): ApkItem?{
        if(selectedPosition==-1){
            return null
        }
        return fileList[selectedPosition]
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not alter what is shown.
     */
    fun updateData(list:MutableList<ApkItem>) {
        fileList.clear()
        fileList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The checked state is set after the listener is attached; assigning isChecked in code does
     * not fire an OnClickListener, so rebinding does not change the selection.
     */
    override fun onBindViewHolder(holder: LocalAppViewHolder, position: Int) {
        val item = fileList[position]
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
        holder.bind(item)
        // 设置 checkbox 的点击监听器
        checkBox.setOnClickListener {
            // Example: row 2 is selected and the user checks row 5, so previousPosition is 2,
            // selectedPosition becomes 5, and both rows are rebound, which unchecks row 2.
            // Unchecking row 5 sets -1 and refreshes only row 5.
            val previousPosition =selectedPosition
            // 勾选则选中当前项，取消勾选则清除选择
            selectedPosition = if (checkBox.isChecked) {
                position
            } else {
                -1
            }

            // 更新之前选中的项
            if (previousPosition != -1) {
                // Posted so that the notification runs after the click handling finishes instead
                // of inside it.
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
        checkBox.isChecked = (selectedPosition == position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalAppViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =   ItemAppBinding.inflate(inflater, parent, false)
        val itemView = binding.root
        return LocalAppViewHolder(itemView)
    }

}
