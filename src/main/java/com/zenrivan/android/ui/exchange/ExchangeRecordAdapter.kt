/*
 * Lists redeem-code history in a RecyclerView, one expandable card per RedeemListItem showing the
 * code, a coloured status label, hardware specs, redeem time and a remaining-time line. updateData
 * replaces the adapter's list in place and redraws every row. onCreateViewHolder inflates
 * history_record_recycler_item. The holder looks up its views and sets every click listener inside
 * bind, so each rebind replaces the previous handlers and collapses the details panel before the
 * new row's data is written.
 */
package com.zenrivan.android.ui.exchange

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.api.model.redeem.RedeemListItem
import com.xw.helper.utils.MLog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The list is kept by reference, so updateData's clear and addAll change the same object the
 * caller passed in, and item count and binding read it directly.
 */
class ExchangeRecordAdapter(
    private val context: Context,
    private val redeemList: MutableList<RedeemListItem>,
    private val onClick: (RedeemListItem) -> Unit
) : RecyclerView.Adapter<ExchangeRecordAdapter.ExchangeRecordHolder>() {


    private var outRedeemList : List<RedeemListItem>? = null




    override fun getItemCount(): Int {
        return redeemList.size
    }


    fun setPublicData(list :  List<RedeemListItem>){
        this.outRedeemList = list
    }



    /**
     * Clears and refills in place, then redraws all rows, so positions held before the call no
     * longer refer to the old items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newData: List<RedeemListItem>) {
        redeemList.clear()
        redeemList.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ExchangeRecordHolder, position: Int) {
        holder.bind(redeemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeRecordHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_record_recycler_item,parent,false)
        // Hands the holder the adapter's context, which the toast, clipboard lookup and colour
        // resolution use instead of the parent's.
        return ExchangeRecordHolder(view,context,onClick)
    }

    /**
     * setOnClickListener replaces any earlier listener, so after each bind a recycled holder's
     * handlers act only on the views and code of the newly bound row.
     */
    class ExchangeRecordHolder(itemView: View,private val context: Context ,private val onClick: (RedeemListItem) -> Unit) : RecyclerView.ViewHolder(itemView) {

        private val redeemCode : TextView = itemView.findViewById(R.id.redeemCode)
        /**
         * Reassigned on every bind before any view is filled in.
         */
        private lateinit var redeemListItem: RedeemListItem

        fun bind(redeemListItem: RedeemListItem){
            this.redeemListItem = redeemListItem
            // If redeemCode is null, the string template shows the text null instead of throwing.
            redeemCode.text = "${redeemListItem.redeemCode}"

            //兑换码
            val redeemCodeRoot = itemView.findViewById<RelativeLayout  >(R.id.redeemCode_root)
            val redeemCodeRootSecond = itemView.findViewById<LinearLayout>(R.id.redeemCode_root_second)

            // 复制按钮
            val copyIcon = itemView.findViewById<ImageView>(R.id.copyIcon)
            // Copies the code text as currently displayed, set a few lines above, so the clip
            // matches this row.
            copyIcon.setOnClickListener  {
                val clipboard = this.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("复制兑换码", redeemCode.text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show()
            }

            //兑换状态
            val recordResult = itemView.findViewById<TextView>(R.id.record_result)
            val infoDataRoot = itemView.findViewById<FrameLayout>(R.id.info_data_root)
            // Collapses the details panel on each bind, so a recycled holder starts closed instead
            // of keeping the state of the row it showed before.
            infoDataRoot.visibility = View.GONE
            // Statuses 1 to 4 each set a label and colour; any other value leaves whatever text
            // and colour the view already had.
            when(redeemListItem.status){
                1 ->{
                    recordResult.text = "未兑换"
                    recordResult.setTextColor(context.resources.getColor(R.color.root_title_content))
                }
                2 ->{
                    recordResult.text = "兑换成功"
                    recordResult.setTextColor(context.resources.getColor(R.color.green))
                }
                3 ->{
                    recordResult.text = "已过期"
                    recordResult.setTextColor(context.resources.getColor(R.color.red))
                }
                4 ->{
                    recordResult.text = "已失效"
                    recordResult.setTextColor(context.resources.getColor(R.color.red))
                }
            }



            // Both code rows toggle the same panel with identical logic, so tapping either one
            // opens or closes it.
            redeemCodeRoot.setOnClickListener {
                MLog.d("moreInfo")
                if (infoDataRoot.visibility == View.VISIBLE){
                    infoDataRoot.visibility = View.GONE
                }else{
                    infoDataRoot.visibility = View.VISIBLE
                }
            }
            redeemCodeRootSecond.setOnClickListener {
                MLog.d("moreInfo")
                if (infoDataRoot.visibility == View.VISIBLE){
                    infoDataRoot.visibility = View.GONE
                }else{
                    infoDataRoot.visibility = View.VISIBLE
                }
            }

            val cpuCore = itemView.findViewById<TextView>(R.id.cpuCore)
            val memoryStr = itemView.findViewById<TextView>(R.id.memoryStr)
            val storage = itemView.findViewById<TextView>(R.id.storage)
            val number = itemView.findViewById<TextView>(R.id.number)
            val androidVersion = itemView.findViewById<TextView>(R.id.androidVersion)
            val expireTime = itemView.findViewById<TextView>(R.id.expireTime)
            val redeemDay = itemView.findViewById<TextView>(R.id.redeemDay)
            val recordTime = itemView.findViewById<TextView>(R.id.record_time)



            // cpuCore
            with(redeemListItem){
                cpuCore.text = "处理器: ${this.cpuCore}核"
            }
            // memoryStr
            with(redeemListItem){
                memoryStr.text = "运存: ${this.memoryStr}"
            }
            // storageStr
            with(redeemListItem){
                storage.text = "存储: ${this.storageStr}"
            }
            // androidVersion
            with(redeemListItem){
                androidVersion.text = "系统版本: ${this.systemVersion}"
            }

            redeemListItem.apply {
                // Here the validity line shows expireTime, the same field the countdown below
                // parses.
                expireTime.text = "兑换码有效期: ${this.expireTime}"
            }
            redeemListItem.apply {
                recordTime.text = "兑换时间: ${this.redeemTime}"
            }
            // 已兑换时间，并计算剩余天数
            val expireTimeText = redeemListItem.expireTime
            val redeemTimeText = redeemListItem.redeemTime
            // Null or empty timestamps skip parsing and show unknown; a value not matching the
            // pattern throws ParseException and falls into the catch with the same text.
            if (expireTimeText.isNullOrEmpty() || redeemTimeText.isNullOrEmpty()) {
                redeemDay.text = "剩余天数: 未知"
            } else {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                try {
                    val expireDate = sdf.parse(expireTimeText)
                    val redeemDate = sdf.parse(redeemTimeText)
                    val currentDate = Calendar.getInstance().time // 获取当前时间

                    // 计算剩余时间（毫秒）
                    val remainingTimeMillis = expireDate.time - currentDate.time

                    // 将剩余时间转换为天数、小时和分钟
                    val remainingDays = (remainingTimeMillis / (1000 * 60 * 60 * 24)).toInt()
                    if (remainingDays > 0) {
                        // 当剩余时间大于0天时，显示天数
                        redeemDay.text = "剩余天数: ${remainingDays} 天"
                    } else {
                        // 当剩余时间小于或等于0天时，计算小时和分钟
                        val remainingHours = (remainingTimeMillis / (1000 * 60 * 60) % 24).toInt()
                        val remainingMinutes = (remainingTimeMillis / (1000 * 60) % 60).toInt()

                        // Either part positive shows hours and minutes, so 5 h 0 min and 0 h 45 min
                        // show as hours and minutes, while an expired code shows 0 days.
                        if (remainingHours > 0 || remainingMinutes > 0) {
                            // 小时或分钟大于0时，显示小时和分钟
                            redeemDay.text = "剩余时间: ${remainingHours}小时 ${remainingMinutes}分钟"
                        } else {
                            // 否则只显示0天
                            redeemDay.text = "剩余天数: 0 天"
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in the parse or arithmetic leaves this row showing unknown,
                    // and the message is logged rather than rethrown.
                    redeemDay.text = "剩余天数: 未知"
                    MLog.e("Error parsing date: ${e.message}")
                }




            }



        }

    }

}
