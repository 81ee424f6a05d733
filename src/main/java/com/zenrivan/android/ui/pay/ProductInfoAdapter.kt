/*
 * Lists purchase configurations as selectable rows showing system version and meal text, and keeps
 * one row selected while reporting its configurationId to the listener. When setConfigurations
 * gets a non-empty list, it selects row 0 and notifies the listener at once, so callers get an
 * initial selection without a tap. Taps move selectedPosition and repaint the old row, and
 * clearSelection removes the highlight.
 */
package com.zenrivan.android.ui.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.BuyDataResponse
import com.xw.helper.utils.MLog

class ProductInfoAdapter(
    private val context: Context,
    private val sharedViewModel: SharedViewModel,
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<ProductInfoAdapter.ProductInfoViewHolder>() {
    private var configurationList: List<BuyDataResponse.Configuration> = emptyList()

    //记录当前选中的位置
    private var selectedPosition = -1

    /**
     * Repaints only the previously selected row and does not call the listener, so the last
     * reported configurationId stays with the listener.
     */
    fun clearSelection() {
        val previousPosition = selectedPosition
        selectedPosition = -1
        notifyItemChanged(previousPosition)
    }
    override fun getItemCount(): Int = configurationList.size

    /**
     * Re-selects row 0 of the current list, for example after clearSelection. With an empty list
     * nothing changes and the listener is not called.
     */
    fun selectFirstItem() {
        if (configurationList.isNotEmpty()) {
            selectedPosition = 0
            // 通知监听器，传递默认选中的第一个 configurationId
            itemSelectedListener.onConfigItemSelected(configurationList[0].configurationId)
            notifyDataSetChanged() // 通知适配器刷新布局
        }
    }

    fun setConfigurations(configurations: List<BuyDataResponse.Configuration>) {
        ArrayList<BuyDataResponse.Configuration>()
        // With an empty list the old selectedPosition is kept, and no refresh or listener call
        // happens.
        configurationList = configurations
        MLog.d("setConfigurations: ${configurations.size}")
        // 确保列表不为空，然后设置默认选择第一个项目，并通知监听器
        if (configurationList.isNotEmpty()) {
            selectedPosition = 0 // 设置默认选择第一个
            itemSelectedListener.onConfigItemSelected(configurationList[0].configurationId) // 通知选项监听器

            // 刷新适配器
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ProductInfoViewHolder, position: Int) {
        val configuration = configurationList[position] // 获取当前位置的配置
        MLog.d("onBindViewHolder configuration: $configuration")
        holder.bind(configuration) // 绑定配置到ViewHolder

        // The listener uses position as captured at this bind. It paints the tapped row directly
        // and asks the adapter to rebind only the old row, which then takes the white branch
        // below.
        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            selectedPosition = position

            // 更新背景和选中状态
            holder.itemView.setBackgroundResource(R.drawable.icon_buy_bg) // 更新背景
            holder.itemView.isSelected = true
            itemSelectedListener.onConfigItemSelected(configuration.configurationId) // 通知选项监听器
            notifyItemChanged(previousPosition) // 更新之前选中的项
        }
        // 更新 ViewHolder 的选中状态
        if (position == selectedPosition) {
            // Every bind sets the background in both branches, because recycled views keep
            // whatever state the previous row left.
            holder.itemView.setBackgroundResource(R.drawable.icon_buy_bg)
            holder.itemView.isSelected = true
        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.itemView.isSelected = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductInfoViewHolder {
        val layout = R.layout.product_info_item
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ProductInfoViewHolder(view, context)
    }

    class ProductInfoViewHolder(itemView: View, private val context: Context) :
        RecyclerView.ViewHolder(itemView) {
        val first: TextView = itemView.findViewById(R.id.first)
        val second: TextView = itemView.findViewById(R.id.second)

        fun bind(configuration: BuyDataResponse.Configuration) {
            first.text = configuration.systemVersion
            second.text = configuration.sellMeal
        }
    }
}
