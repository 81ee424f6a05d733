/*
 * Binds each redeem item to a row that shows its code and time, with a divider under every row
 * except the last.
 */
package com.zenrivan.android.ui.exchange

import android.view.View
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.api.model.redeem.RedeemListItem
import com.zenrivan.android.ui.base.BaseAdapter

class ExchangeHistoryAdapter : BaseAdapter<RedeemListItem>(R.layout.exchange_history_item_layout) {

    override fun bind(itemView: View, currentItem: RedeemListItem, position: Int) {
        super.bind(itemView, currentItem, position)
        val tvId = itemView.findViewById<TextView>(R.id.tv_id)
        val tvDate = itemView.findViewById<TextView>(R.id.tv_date)
        val viewDivider =  itemView.findViewById<View>(R.id.view_divider)
        tvId.text = currentItem.redeemCode
        tvDate.text = currentItem.redeemTime

        // dataList comes from BaseAdapter; with 3 items, positions 0 and 1 show the divider and
        // position 2 hides it.
        if (position != dataList.size - 1){
            viewDivider.visibility = View.VISIBLE
        } else {
            viewDivider.visibility = View.GONE
        }
    }
}
