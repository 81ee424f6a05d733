/*
 * Lists product configurations, showing each row's system version and sell meal, and keeps at most
 * one row highlighted. setConfigurations replaces the list and redraws it. A tap stores the row
 * position, highlights that row at once and reports its configurationId through
 * onConfigItemSelected. It then refreshes the previously selected row so that rebinding returns it
 * to a white background.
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
import com.xw.helper.utils.MLog

class ProductInfoNewAdapter(
    private val context: Context,
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<ProductInfoNewAdapter.ProductInfoViewHolder>() {

    /**
     * -1 means no row is selected; on bind, the row whose position matches gets the select_bg
     * background.
     */
    private var selectedPosition = -1
    private var configurationList: List<Configuration> = emptyList()

    class ProductInfoViewHolder(view: View, private val context: Context) :
        RecyclerView.ViewHolder(view) {
        val first: TextView = view.findViewById(R.id.first)
        val second : TextView = view.findViewById(R.id.second)

        fun bind(data: Configuration) {
            first.text = data.systemVersion
            second.text = data.sellMeal
        }
    }

    override fun getItemCount(): Int = configurationList.size

    fun setConfigurations(configurations: List<Configuration>) {
        configurationList = configurations
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProductInfoViewHolder, position: Int) {
        // The click listener captures this position at bind time. For example, with row 2
        // selected, tapping row 5 sets previousPosition to 2 and selectedPosition to 5, highlights
        // row 5, and notifyItemChanged(2) rebinds row 2 with a white background.
        val dataInfos = configurationList[position]
        MLog.d("onBindViewHolder configuration: $dataInfos")
        holder.bind(dataInfos)

        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            selectedPosition = position

            // Highlight the clicked item directly, then refresh the previously selected one
            holder.itemView.setBackgroundResource(R.color.select_bg)
            holder.itemView.isSelected = true
            itemSelectedListener.onConfigItemSelected(dataInfos.configurationId)

            notifyItemChanged(previousPosition)
        }

        // Both branches set the background and isSelected, because recycled views otherwise keep
        // the look of the row they last showed.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.color.select_bg)
            holder.itemView.isSelected = true
        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.itemView.isSelected = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductInfoViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.product_info_item, parent, false)
        return ProductInfoViewHolder(view, context)
    }
}
