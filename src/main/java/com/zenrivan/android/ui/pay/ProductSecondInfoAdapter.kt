/*
 * Lists price options as selectable rows, each showing a label with a duration, the discounted
 * price and the original price. setDataInfoList supplies the prices and sets the row count, while
 * setProductList only stores products and refreshes. Taps keep one selected row and report its
 * priceId to the listener. The label prefix is read from sharedViewModel at bind time, so each row
 * shows the prefix that was current when it was last bound.
 */
package com.zenrivan.android.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.BuyDataResponse

class ProductSecondInfoAdapter(
    private val context: Context,
    private val sharedViewModel: SharedViewModel,
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<ProductSecondInfoAdapter.ProductInfoSecondViewHolder>() {
    private var dataList: List<BuyDataResponse.Price> = emptyList()
    private var productList: List<BuyDataResponse.Product> = emptyList()

    //记录当前选中的位置
    private var selectedPosition = -1

    /**
     * Repaints only the old row and does not notify the listener.
     */
    fun clearSelection() {
        val previousPosition = selectedPosition
        selectedPosition = -1
        notifyItemChanged(previousPosition)
    }
    override fun getItemCount(): Int = dataList.size

    /**
     * Unlike setConfigurations in ProductInfoAdapter, this neither selects a row nor calls the
     * listener, and it keeps selectedPosition from the previous list.
     */
    fun setDataInfoList(dataList: List<BuyDataResponse.Price>) {
        ArrayList<BuyDataResponse.Price>()
        this.dataList = dataList
        notifyDataSetChanged()
    }

    fun setProductList(productList: List<BuyDataResponse.Product>) {
        this.productList = productList
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ProductInfoSecondViewHolder, position: Int) {
        // 获取当前位置的配置
        val price = dataList[position]
        holder.bind(price, sharedViewModel) // 传递 ViewModel 实例

        // Paints this row directly and rebinds only the previous row, which then takes the unfocus
        // background below.
        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            selectedPosition = position

            holder.itemView.setBackgroundResource(R.drawable.product_inof_itme_bg) // 更新背景
            holder.itemView.isSelected = true
            itemSelectedListener.onPriceItemSelected(price.priceId) // 通知选项监听器

            notifyItemChanged(previousPosition) // 更新之前选中的项
        }
        // 更新 ViewHolder 的选中状态
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.product_inof_itme_bg)
            holder.itemView.isSelected = true
        } else {
            holder.itemView.setBackgroundResource(R.drawable.product_inof_itme_bg_unfocus)
            holder.itemView.isSelected = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductInfoSecondViewHolder {
        val layout = R.layout.product_info_second_item
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ProductInfoSecondViewHolder(view, context)
    }

    class ProductInfoSecondViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {
        val first: TextView = itemView.findViewById(R.id.one_day_pay_info)
        val second: TextView = itemView.findViewById(R.id.one_day_pay_num)
        val third: TextView = itemView.findViewById(R.id.first_last_price_text)  // 原价

        /**
         * Prices are in hundredths of a yuan. The original price is divided by 100.0, so 1999
         * shows as 19.99, while the discounted price is divided by plain 100.
         */
        @SuppressLint("SetTextI18n")
        fun bind(dataList: BuyDataResponse.Price, sharedViewModel: SharedViewModel) {
            // Picks the largest whole unit and drops remainders. For example, 1500 minutes gives
            // 1500 / 1440 = 1 day, 90 gives 0 days and then 1 hour, and 45 gives 45 minutes.
            val minutes = dataList.durationMinute
            val days = minutes / (24 * 60) // 计算有多少天
            val timeUnitText: String
            if (days > 0) {
                // 如果天数大于0，显示天数
                timeUnitText = "$days" +"天" // 显示天数
            } else {
                val hours = minutes / 60 // 计算有多少小时
                if (hours > 0) {
                    // 如果小时数大于0，显示小时数
                    timeUnitText = "$hours"+ "小时" // 显示小时数
                } else {
                    // 否则显示分钟数
                    timeUnitText = "$minutes" + "分钟"
                }
            }

            // 检查 isFirstIcon 的值，如果为 true 或未设置，使用第一个共享字符串，否则使用第二个
            if (sharedViewModel.isFirstIcon.value != false) {
                first.text = sharedViewModel.sharedStringFirst.value + timeUnitText
            } else {
                first.text = sharedViewModel.sharedStringSecond.value + timeUnitText
            }
            //第二个文本框显示的是折后价，即现价
            second.text = " ${dataList.discountPrice / 100}元"

            // 将原始价格显示到 id 为 first_last_price_text 的 TextView 中
            third.text = " 原价：${dataList.price / 100.0}元"
        }
    }

}
