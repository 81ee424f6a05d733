/*
 * Shows a list of price options for the current product name, one row each, and lets one row at a
 * time be highlighted. Callers push the prices, product name and product list through setters, and
 * each setter redraws the whole list. Binding copies the name into the holder and formats the
 * duration and amounts. A tap stores the row position, highlights that row directly and reports
 * its price id to the listener. It then redraws the previously selected row so only the new one
 * stays highlighted.
 */
package com.zenrivan.android.ui.mine.renew

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.ui.pay.OnItemSelectedListener
import com.zenrivan.android.ui.pay.SharedViewModel
import com.xw.helper.utils.MLog

class ProductSecondInfoNewAdapter(
    private val context: Context,
    private val sharedViewModel: SharedViewModel,
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<ProductSecondInfoNewAdapter.ProductInfoSecondViewHolder>() {
    private var dataList: List<Price> = arrayListOf()
    private var productList: List<Product> = arrayListOf()
    /**
     * -1 means no row is selected, so no position matches it on bind and every row starts white.
     */
    private var selectedPosition = -1
    private var finalPrice: Long = 0L
    private var productName: String = ""

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setDataInfoList(dataList: List<Price>) {
        this.dataList = dataList
        notifyDataSetChanged()  // 通知适配器数据已更新
    }

    fun setProductList(productList: List<Product>) {
        this.productList = productList
        notifyDataSetChanged()
    }

    fun setProductName(product: String) {
        this.productName = product
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProductInfoSecondViewHolder, position: Int) {
        val data = dataList[position]
        // The holder is created with the name current at inflation time, so it is refreshed here
        // on every bind to pick up later setProductName calls.
        holder.nowProductName = productName
        holder.bind(data, sharedViewModel)
        holder.itemView.setOnClickListener {
            val oldSelectedPosition = selectedPosition
            selectedPosition = position
            holder.itemView.setBackgroundResource(R.color.select_bg)
            holder.itemView.isSelected = true;
            MLog.i("setOnClickListener priceId " + data.priceId)
            itemSelectedListener.onPriceItemSelected(data.priceId)

            // 刷新上一个选中项
            notifyItemChanged(oldSelectedPosition)
        }
        // The highlight is reapplied on each bind because a recycled holder keeps the background
        // from the row it last showed.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.color.select_bg)
            holder.itemView.isSelected = true;
        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.itemView.isSelected = false;
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductInfoSecondViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.product_info_second_item, parent, false)
        return ProductInfoSecondViewHolder(view, context, productName, finalPrice)
    }

    class ProductInfoSecondViewHolder(
        itemView: View,
        private val context: Context,
        var nowProductName: String,
        private var finalPrice: Long,
    ) : RecyclerView.ViewHolder(itemView) {
        val first: TextView = itemView.findViewById(R.id.one_day_pay_info)
        val second: TextView = itemView.findViewById(R.id.one_day_pay_num)
        val third: TextView = itemView.findViewById(R.id.first_last_price_text)

        fun bind(data: Price, sharedViewModel: SharedViewModel) {
            // 显示数据项的各个字段
            val minutes = data.durationMinute
            var nowTime = ""
            // Picks the largest whole unit using integer division and drops the remainder: 2880
            // minutes gives 2天, 90 gives 1小时, 45 gives 45分钟.
            if (minutes / 1440 > 0) {
                nowTime = "${minutes / 1440}天"
            } else if (minutes / 60 > 0) {
                nowTime = "${minutes / 60}小时"
            } else {
                nowTime = "${minutes}分钟"
            }

            first.text = "${nowProductName}" + "${nowTime}"
            second.text = " ${data.discountPrice / 100}" + "元"
            // Dividing by 100.0 keeps the fraction, so a price of 1990 shows as 19.9元.
            third.text = "原价： ${data.price / 100.0}" + "元"
        }

    }
}
