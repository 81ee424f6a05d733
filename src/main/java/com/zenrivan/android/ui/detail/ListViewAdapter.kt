/*
 * Adapts a mutable list of cloud phone items to RecyclerView rows, each showing name, ID and
 * remaining validity, with copy and rename actions. onBindViewHolder binds the row and picks which
 * of three status labels is visible from relationType and accredit. updateData replaces the list
 * contents in place and refreshes every row. Each ListViewHolder remembers the item it last bound.
 * A rename that completes after the row was recycled updates that item but leaves the reused view
 * alone.
 */
package com.zenrivan.android.ui.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.phone.ChangePhoneNameRequest
import com.xw.helper.utils.MLog
import api.ApiClient as OwlApi

class ListViewAdapter(
    private val owlApi: OwlApi,
    private val dataList: MutableList<CloudPhoneItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var outDataList: List<CloudPhoneItem>? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ListViewHolder
        val data = dataList[position]
        holder.bind(data)
        // Exactly one label is visible per row: type 2 shows toReditView, type 1 with non-null
        // accredit shows reditView, and type 1 without accredit or any other code, null included,
        // shows runningView. All three are set every time because a recycled holder keeps the
        // previous row's visibility.
        when (data.relationType) {
            2 -> {
                holder.runningView.visibility = View.GONE
                holder.reditView.visibility = View.GONE
                holder.toReditView.visibility = View.VISIBLE
            }
            1 ->  {
                if (data.accredit != null) { // 已授权
                    holder.runningView.visibility = View.GONE
                    holder.reditView.visibility = View.VISIBLE
                    holder.toReditView.visibility = View.GONE
                } else {
                    holder.runningView.visibility = View.VISIBLE
                    holder.reditView.visibility = View.GONE
                    holder.toReditView.visibility = View.GONE
                }
            }
            else -> {
                holder.runningView.visibility = View.VISIBLE
                holder.reditView.visibility = View.GONE
                holder.toReditView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_view_item_layout, parent, false)
        return ListViewHolder(view!!, owlApi)
    }

    fun setPublicData(data: List<CloudPhoneItem>) {
        outDataList = data
    }

    fun updateData(newData: List<CloudPhoneItem>) {
        // dataList is the list passed in at construction, so clearing and refilling it changes the
        // caller's list too; passing that same list as newData would leave it empty.
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    class ListViewHolder(itemView: View, private val owlApi: OwlApi) :
        RecyclerView.ViewHolder(itemView) {

        val runningView = itemView.findViewById<TextView>(R.id.running_show)
        val toReditView = itemView.findViewById<TextView>(R.id.to_redit)
        val reditView = itemView.findViewById<TextView>(R.id.redited)
        val deviceName = itemView.findViewById<TextView>(R.id.deviceName)
        val deviceId = itemView.findViewById<TextView>(R.id.deviceId)
        val iconCopy = itemView.findViewById<ImageView>(R.id.list_icon_copy)
        val editIcon = itemView.findViewById<ImageView>(R.id.icon_edit)
        val lastTime = itemView.findViewById<TextView>(R.id.last_time_text)
        /**
         * Records which item this holder currently shows, so the rename callback can tell whether
         * the view still belongs to it.
         */
        private var boundItem: CloudPhoneItem? = null
        /**
         * Uses the largest unit strictly exceeded and truncates. For example, 90000 gives 1 day,
         * 7200 gives 2 hours, and exactly 3600 gives 60 minutes because the comparisons are
         * strict. Any negative value is shown as the long-term-valid label.
         */
        private fun formatSeconds(seconds: Long): String {
            return when {
                seconds < 0 -> "长期有效"
                seconds > 86400 -> {
                    val days = seconds / 86400
                    "${days}天"
                }
                seconds > 3600 -> {
                    val hours = seconds / 3600
                    "${hours}小时"
                }
                seconds > 60 -> {
                    val minutes = seconds / 60
                    "${minutes}分钟"
                }

                else -> "${seconds}秒"
            }
        }
        fun bind(data: CloudPhoneItem) {
            boundItem = data
            // 配置您的 View，展示 data 中的数据
            deviceName.text = "云机名称： ${data.phoneAlias}"
            deviceId.text = "云机ID： ${data.owlId}"
            // A null remainSeconds becomes -1, which formatSeconds turns into the long-term-valid
            // label.
            lastTime.text = "剩余有效期：${formatSeconds(data.remainSeconds ?: -1)}\n"

            // Click listeners are replaced on every bind so they capture the current data rather
            // than an item this recycled holder showed earlier.
            iconCopy.setOnClickListener {
                val clipboard =
                    iconCopy.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("owlId", data.owlId.toString())
                clipboard.setPrimaryClip(clip)
                Toast.makeText(iconCopy.context, "云机ID已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
            }


            editIcon.setOnClickListener{
                val input_name = EditText(editIcon.context)

                AlertDialog.Builder(editIcon.context)
                    .setTitle("请编辑云机名称").setView(input_name)
                    .setPositiveButton("确定") { dialog, _ ->
                        val name = input_name.text.toString().trim()

                        // A blank or whitespace-only name just closes the dialog with no request.
                        if (name.length > 0) {
                            // A missing relationId or relationType is sent as 0.
                            val changePhoneNameRequest = ChangePhoneNameRequest(
                                data.relationId ?: 0,
                                data.relationType ?: 0,
                                name
                            )

                            owlApi.changePhoneName(changePhoneNameRequest, object : OwlApi.ApiCallback<String> {
                                override fun onApiFailure(code: Int, message: String?) {
                                    MLog.d("ChangePhoneNameRequest failed: $code, $message")
                                }

                                override fun onApiResponse(response: String) {
                                    // An empty reply is still treated as success: the alias is
                                    // updated and only the toast is skipped.
                                    if(response.isEmpty()) {
                                        MLog.d("ChangePhoneNameRequest success: No data returned")
                                    } else {
                                        MLog.d("ChangePhoneNameRequest success: $response")
                                        val mainHandler = android.os.Handler(Looper.getMainLooper())
                                        mainHandler.post {
                                            Toast.makeText(input_name.context, "修改云机名称成功", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    // The alias is written into the shared item so later binds
                                    // show it. The visible text changes only if this holder still
                                    // shows that same instance, compared by reference.
                                    data.phoneAlias = name
                                    if (boundItem === data) {
                                        deviceName.text = "云机名称： $name"
                                    }
                                }
                            })
                        }
                        //关闭对话框
                        dialog.dismiss()
                    }
                    .setNegativeButton("取消") { dialog: DialogInterface, which: Int ->
                        //点击取消按钮后的响应事件，简单地关闭对话框即可
                        dialog.dismiss()
                    }.show() //显示对话框
            }
        }
    }

}
