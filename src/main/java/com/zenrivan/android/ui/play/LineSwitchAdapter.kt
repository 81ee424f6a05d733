/*
 * Renders one row per network line in the line-switch dialog and handles picking a line. Each row
 * shows the line's ISP name, and the row whose id equals the shared LineInformation's
 * defaultLineId is highlighted. A tap notifies both listeners, records the choice and closes the
 * owning dialog.
 */
package com.zenrivan.android.ui.play

import android.view.View
import android.widget.TextView

import com.dalviza.cacloud.api.LineInformation
import com.dalviza.cacloud.api.LineInformationEntry
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseAdapter

class LineSwitchAdapter(private val listener: PlayControlListener, private val switchListener: SwitchListener, private val dialog: SwitchLineDialog, private val lineInformation: LineInformation) : BaseAdapter<LineInformationEntry>(R.layout.line_item_layout) {

    override fun bind(itemView: View, currentItem: LineInformationEntry, position: Int) {
        super.bind(itemView, currentItem, position)

        val tvName = itemView.findViewById<TextView>(R.id.tv_isp)
        tvName.text = currentItem.ispName

        val divider = itemView.findViewById<View>(R.id.view_divider)
        // The divider is drawn between rows and hidden under the last row only.
        if (position != dataList.size - 1){
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }

        if (currentItem.id == lineInformation.defaultLineId){
            tvName.setBackgroundResource(R.drawable.bg_line_select)
        } else {
            tvName.setBackgroundResource(R.drawable.bg_package_frame5)
        }
        itemView.setOnClickListener {
            // The change request is sent first, then defaultLineId is updated on the shared
            // LineInformation object so the selection is highlighted the next time the list is
            // bound.
            listener.changeLine(currentItem.id)
            lineInformation.defaultLineId = currentItem.id
            // The switch listener receives the ISP name, not the id.
            switchListener.switchLine(currentItem.ispName)
            dialog.dismiss()
        }
    }
}
