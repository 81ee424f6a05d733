/*
 * Renders order-history rows in a RecyclerView from outDataList, which setData replaces and update
 * appends to. Each bind turns numeric codes for order type and pay status into a label and
 * colours. It also shows the price value divided by 100 and chooses an icon from specName. Tapping
 * a row asks ApiClient.getOrderInfo for details by traceId. When data comes back, it opens
 * PayDetailActivity with those details as JSON plus the row's payStatus.
 */
package com.zenrivan.android.ui.mine.history

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemProductHistoryBinding
import app.core.PhoneUtils
import api.ApiClient
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.ui.ALog
import com.zenrivan.android.ui.mine.renew.OrderHistoryData
import com.zenrivan.android.ui.mine.renew.OrderMoreInfoResult
import com.zenrivan.android.ui.pay.PayDetailActivity
import com.xw.helper.utils.MLog

class FragmentHistoryAdapter(
    private val context: Context,
    private val owlApi: ApiClient,
    private val dataList: List<OrderHistoryData>
) : RecyclerView.Adapter<FragmentHistoryAdapter.HistoryViewHolder>()  {

    /**
     * The list that getItemCount and onBindViewHolder read. setData stores the caller's list
     * object itself, not a copy, so later update calls also add into that caller's list.
     */
    private var outDataList: MutableList<OrderHistoryData> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemProductHistoryBinding.inflate(LayoutInflater.from(parent.context))
        return HistoryViewHolder(binding,context,owlApi)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        // Indexing is in range because getItemCount reports this same list's size.
        val configuration = outDataList[position]
        MLog.d("onBindViewHolder configuration: $configuration")
        holder.bind(configuration)
    }

    override fun getItemCount(): Int {
        return outDataList.size
    }

    /**
     * After setData(a), update(b) appends b into a itself. For example, 10 items plus 10 gives a
     * list of 20 that the caller also sees.
     */
    fun setData(orderList:MutableList<OrderHistoryData>){
        this.outDataList = orderList
        notifyDataSetChanged()
    }

    /**
     * Appends and then redraws every row. Calling it twice with the same page would show those
     * rows twice, because nothing removes duplicates.
     */
    fun update(orderList:List<OrderHistoryData>){
        this.outDataList.addAll(orderList)
        notifyDataSetChanged()
    }

    class HistoryViewHolder(
        private val mBinding: ItemProductHistoryBinding,
        val context: Context,
        private val owlApi: ApiClient
    ) : RecyclerView.ViewHolder(mBinding.root) {

        fun bind(orderHistoryData: OrderHistoryData) {
            ALog.i("orderHistoryData", "orderHistoryData: $orderHistoryData")

            // Codes 1, 2 and 3 map to new purchase, renewal and upgrade; any other value gets the
            // unknown label. Every branch sets text, text colour and tint, so a recycled view
            // never keeps the previous row's styling.
            when(orderHistoryData.activationType){
                1 -> {
                    mBinding.tvOrderType.text = context.getString(R.string.str_new_buy)
                    mBinding.tvOrderType.setTextColor(context.getColor(R.color.color_0256ff))
                    mBinding.tvOrderType.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.color_1a0256ff))
                }
                2 -> {
                    mBinding.tvOrderType.text = context.getString(R.string.str_renew)
                    mBinding.tvOrderType.setTextColor(context.getColor(R.color.color_ff4a02))
                    mBinding.tvOrderType.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.color_1aff4a02))
                }
                3 -> {
                    mBinding.tvOrderType.text = context.getString(R.string.str_upgrade)
                    mBinding.tvOrderType.setTextColor(context.getColor(R.color.color_009a14))
                    mBinding.tvOrderType.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.color_1a009a14))
                }
                else -> {
                    mBinding.tvOrderType.text = context.getString(R.string.str_unknown)
                    mBinding.tvOrderType.setTextColor(context.getColor(R.color.color_3d))
                    mBinding.tvOrderType.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.color_1a3d))
                }
            }

            // 设置点击事件
            mBinding.root.setOnClickListener {
                MLog.i("moreInfo  setOnClickListener")
                // The listener is replaced on every bind and captures this row's data. A null
                // result, null data or failure is only logged, so the tap then has no visible
                // effect.
                owlApi.getOrderInfo(orderHistoryData.traceId,object :
                    ApiClient.ApiCallback<OrderMoreInfoResult> {
                    override fun onApiResponse(result: OrderMoreInfoResult?) {
                        val data = result?.data
                        if (data != null) {
                            val intent = Intent(context, PayDetailActivity::class.java)
                            // The details are passed as a JSON string under "preOrderItem".
                            // "newPayStatus" carries the payStatus from the history row, not from
                            // the fetched details.
                            intent.putExtra("preOrderItem", Gson().toJson(data))
                            intent.putExtra("newPayStatus", orderHistoryData.payStatus)
                            context.startActivity(intent)
                        } else {
                            MLog.i("Response or data is null")
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String?) {
                        MLog.i("onApiFailure $code")
                        MLog.i("onApiFailure  msg $msg")
                    }
                })
            }

            // A null or empty specName hides both the icon and the label. An unrecognised name
            // hides only the icon and shows the name as it is in the label.
            if(orderHistoryData.specName == null || orderHistoryData.specName.isEmpty()) {
                mBinding.ivPhoneType.visibility = View.GONE
                mBinding.tvPhoneType.visibility = View.GONE
            } else {
                // Both views are made visible again because a recycled row may have had them
                // hidden by an earlier bind.
                mBinding.ivPhoneType.visibility = View.VISIBLE
                mBinding.tvPhoneType.visibility = View.VISIBLE
                // The comparison is an exact string match. Each of the two recognised names sets
                // its own icon; any other text hides the icon but keeps the label.
                if (TextUtils.equals("白金", orderHistoryData.specName)) {
                    mBinding.ivPhoneType.setBackgroundResource(R.mipmap.icon_gold)
                    mBinding.tvPhoneType.text = orderHistoryData.specName
                } else if (TextUtils.equals("钻石", orderHistoryData.specName)) {
                    mBinding.ivPhoneType.setBackgroundResource(R.mipmap.icon_dimon)
                    mBinding.tvPhoneType.text = orderHistoryData.specName
                } else {
                    mBinding.ivPhoneType.visibility = View.GONE
                    mBinding.tvPhoneType.text = orderHistoryData.specName
                }
            }

            // The duration text is cleared when durationMinute is null.
            mBinding.tvOrderDays.text = orderHistoryData.durationMinute?.let {
                PhoneUtils.formatDurationCompact(it)
            } ?: ""
            mBinding.tvPayTime.text = orderHistoryData.createTime
            // finalPrice is divided by 100 and shown with two decimals. For example, 1990 becomes
            // 19.9, which is shown as "￥19.90".
            val price: Double = orderHistoryData.finalPrice.toDouble() / 100
            val priceStr: String = String.format("%.2f", price)
            mBinding.tvPrice.text = "￥" + priceStr
            // Statuses 1, 2 and 3 are shown in red. Status 0, status 4 and any unknown value use
            // the neutral colour. Each branch sets both text and colour so recycled rows stay
            // consistent.
            when (orderHistoryData.payStatus) {
                0 -> {
                    mBinding.tvPayState.text = context.getString(R.string.str_prompt7)
                    mBinding.tvPayState.setTextColor(context.resources.getColor(R.color.color_3d))
                }
                1 -> {
                    mBinding.tvPayState.text = context.getString(R.string.str_pay_state2)
                    mBinding.tvPayState.setTextColor(context.resources.getColor(R.color.red))
                }
                2 -> {
                    mBinding.tvPayState.text = context.getString(R.string.str_pay_state3)
                    mBinding.tvPayState.setTextColor(context.resources.getColor(R.color.red))
                }
                3 -> {
                    mBinding.tvPayState.text = context.getString(R.string.str_pay_state4)
                    mBinding.tvPayState.setTextColor(context.resources.getColor(R.color.red))
                }
                4 -> {
                    mBinding.tvPayState.text = context.getString(R.string.str_pay_state1)
                    mBinding.tvPayState.setTextColor(context.resources.getColor(R.color.color_3d))
                }
                else -> {
                    mBinding.tvPayState.text = context.getString(R.string.str_pay_state5)
                    mBinding.tvPayState.setTextColor(context.resources.getColor(R.color.color_3d))
                }
            }
        }


    }

}
