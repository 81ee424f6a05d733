/*
 * Renders a history of point changes, one row per IntegralItem, with a signed amount, the time of
 * the change, and a type icon and label. Rows are added through update, which appends a page to
 * the list and redraws every row. The context passed to the constructor goes to each view holder
 * and is used for string lookups.
 */
package com.zenrivan.android.ui.mine.point

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.ui.mine.renew.IntegralItem
import com.xw.helper.utils.MLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdapterMemberPoints(val context: Context) :
    RecyclerView.Adapter<AdapterMemberPoints.MemberPointsViewHolder>() {

    private var dataList: MutableList<IntegralItem> = mutableListOf()

    class MemberPointsViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {
        private val tvPoints: TextView = itemView.findViewById(R.id.tv_points)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private val tvType: TextView = itemView.findViewById(R.id.tv_type)
        private val divider: View = itemView.findViewById(R.id.divider)
        private val ivType: ImageView = itemView.findViewById(R.id.iv_type)

        fun bind(item: IntegralItem, position: Int, size: Int) {
            // Change type 0 gets a plus sign and any other value gets a minus. integralChangeNum
            // is printed as is, so type 0 with 50 reads "+50" followed by the str_integral text.
            if (item.integralChangeType == 0) {
                tvPoints.text = "+" + item.integralChangeNum + context.getString(R.string.str_integral)
            } else {
                tvPoints.text = "-" + item.integralChangeNum + context.getString(R.string.str_integral)
            }
            // A new formatter is built on each bind, using this fixed pattern with the device's
            // default locale.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The change time is treated as milliseconds since the epoch and is shown in the
            // device's default time zone.
            tvTime.text = sdf.format(Date(item.integralChangeTime.toLong()))
            // Codes "1" to "4" select the buy, renew, upgrade and refund icon and label. Any other
            // value falls through to the expiry icon and the str_lose_efficacy label.
            when (item.integralType) {
                "1" -> {
                    ivType.setBackgroundResource(R.mipmap.ic_buy)
                    tvType.text = context.getString(R.string.str_buy)
                }
                "2" -> {
                    ivType.setBackgroundResource(R.mipmap.ic_renew)
                    tvType.text = context.getString(R.string.str_renew)
                }
                "3" -> {
                    ivType.setBackgroundResource(R.mipmap.ic_upgrade)
                    tvType.text = context.getString(R.string.str_upgrade)
                }
                "4" -> {
                    ivType.setBackgroundResource(R.mipmap.ic_refund)
                    tvType.text = context.getString(R.string.str_refund)
                }
                else -> {
                    ivType.setBackgroundResource(R.mipmap.ic_points_expire)
                    tvType.text = context.getString(R.string.str_lose_efficacy)
                }
            }
            // Only the last row hides its divider; with three rows, positions 0 and 1 show it and
            // position 2 does not.
            if (position == size - 1) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }
        }
    }

    override fun onBindViewHolder(holder: MemberPointsViewHolder, position: Int) {
        MLog.i("dataList: $dataList")
        val item = dataList[position]
        // itemCount is the current list size, so the last-row check follows the total after each
        // appended page.
        holder.bind(item, position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPointsViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_member_points_layout_new, parent, false)
        return MemberPointsViewHolder(itemView, context)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    fun update(dataList: List<IntegralItem>) {
        MLog.i("  dataList$dataList")
        // Appends, so each loaded page extends the earlier pages instead of replacing them.
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }
}
