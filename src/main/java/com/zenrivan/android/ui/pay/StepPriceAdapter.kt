/*
 * Renders discount tiers as rows, each showing the per-unit price and the unit range. The row
 * whose position equals currentSelectIndex is highlighted and all other rows are drawn plain.
 */
package com.zenrivan.android.ui.pay

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.DiscountStepListItem
import com.zenrivan.android.ui.base.BaseAdapter

class StepPriceAdapter :
    BaseAdapter<DiscountStepListItem>(R.layout.step_price_item_layout) {
    /**
     * -1 highlights no row. bind reads this value only when a row is bound, so rows must be
     * rebound for a change to show.
     */
    var currentSelectIndex = -1

    override fun bind(itemView: View, currentItem: DiscountStepListItem, i: Int) {
        super.bind(itemView, currentItem, i)
        val priceItemLayout = itemView.findViewById<RelativeLayout>(R.id.rl_price_item)
        val priceText = itemView.findViewById<TextView>(R.id.tv_price)
        val countText = itemView.findViewById<TextView>(R.id.tv_count)

        // discountPrice is in hundredths and divided as a Double. For example, 1999 shows
        // "￥19.99/台" and 2000 shows "￥20.0/台".
        priceText.text = "￥${currentItem.discountPrice / 100.0}/台"
        countText.text = "${currentItem.startNum}-${currentItem.endNum}台"

        if (currentSelectIndex == i) {
            priceItemLayout.setBackgroundResource(R.drawable.bg_step_price)
            priceText.setTextColor(Color.parseColor("#327AFF"))
            countText.setTextColor(Color.parseColor("#327AFF"))
        } else {
            // Recycled rows may still carry a previous highlight, so the unselected branch resets
            // the background and both text colours.
            priceItemLayout.background = null
            priceText.setTextColor(Color.parseColor("#7F333E6A"))
            countText.setTextColor(Color.parseColor("#7F333E6A"))
        }
    }
}
