/*
 * Renders one selectable purchase-duration row per PriceListItem and tracks which row is chosen.
 * Each bind first picks a colour and background palette from the parity of rowStyle and whether
 * the row is the selected one, then fills in duration, price, struck-through price, discount and
 * tip text. A tap on a row stores its position in selectedPosition, redraws every row so only that
 * one shows as selected, and passes the item's priceId to the DurationSwitchListener.
 */
package adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.PriceListItem
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.pay.DurationSwitchListener

class DurationAdapter(
    val listener: DurationSwitchListener,
    val rowStyle: Int,
    val useAltText:Boolean = false
) : BaseAdapter<PriceListItem>(R.layout.adapter_list_item_buy_mobile) {

    /**
     * Index of the highlighted row; it starts at 0 so the first row shows as selected before any
     * tap, and it is compared against position in every bind.
     */
    var selectedPosition = 0

    override fun bind(itemView: View, currentItem: PriceListItem, position: Int) {
        super.bind(itemView, currentItem, position)
        val durationLayout = itemView.findViewById<RelativeLayout>(R.id.rl_duration)
        val ivStatus = itemView.findViewById<ImageView>(R.id.iv_status)
        val viewSpace = itemView.findViewById<View>(R.id.view_space)
        val tvTip = itemView.findViewById<TextView>(R.id.tv_tip)

        // The spacer below a row is shown on every row but the last, so there is no trailing gap
        // after the final item.
        if (position != dataList.size - 1) {
            viewSpace.visibility = View.VISIBLE
        } else {
            viewSpace.visibility = View.GONE
        }
        val tvDuration = itemView.findViewById<TextView>(R.id.tv_duration)
        val tvShowPrice = itemView.findViewById<TextView>(R.id.tv_show_price)
        val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        val flLine = itemView.findViewById<FrameLayout>(R.id.fl_line)
        val tvDiscount = itemView.findViewById<TextView>(R.id.tv_discount)
        val tvYuan = itemView.findViewById<TextView>(R.id.tv_yuan)
        // Even and odd rowStyle values use two separate palettes; for example rowStyle 2 takes the
        // blue-accent branch and rowStyle 3 the red-accent one.
        if (rowStyle % 2 == 0) {
            // 处理偶数样式
            if (position == selectedPosition) {
                durationLayout.setBackgroundResource(R.drawable.bg_list_buy_mobile_select)
                tvTip.setBackgroundResource(R.mipmap.bg_duration_tip5)
                tvTip.setTextColor(Color.parseColor("#FFFFFF"))
                tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip)
                tvDiscount.setTextColor(Color.parseColor("#FFFFFF"))
                ivStatus.visibility = View.VISIBLE
                // Rows are recycled, so any tint left by an unselected bind is cleared here;
                // otherwise the selected tip background would keep the translucent tint.
                tvTip.backgroundTintList = null
                ivStatus.setBackgroundResource(R.mipmap.bg_item_gold)
                tvShowPrice.setTextColor(Color.parseColor("#008CFF"))
                tvYuan.setTextColor(Color.parseColor("#008CFF"))
            } else {
                tvTip.setBackgroundResource(R.mipmap.bg_duration_tip6)
                // Each unselected branch sets its own semi-transparent tint over the tip
                // background, and the selected branches must clear it again.
                tvTip.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#7aD8E4FF"))
                durationLayout.setBackgroundResource(R.drawable.bg_list_buy_mobile_unselect)
                ivStatus.visibility = View.GONE
                tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip1)
                tvDiscount.setTextColor(Color.parseColor("#A45E08"))
                tvTip.setTextColor(Color.parseColor("#4D608C"))
                tvShowPrice.setTextColor(Color.parseColor("#3D3D3D"))
                tvYuan.setTextColor(Color.parseColor("#3D3D3D"))
            }
        } else {
            // 处理奇数样式
            tvTip.backgroundTintList = null
            // In this palette the tint was already cleared for both states just above, so only the
            // unselected branch re-applies one.
            if (position == selectedPosition) {
                durationLayout.setBackgroundResource(R.drawable.bg_list_buy_mobile_select_1)
                tvTip.setBackgroundResource(R.mipmap.bg_duration_tip3)
                tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip)
                tvTip.setTextColor(Color.parseColor("#FFFFFF"))
                tvDiscount.setTextColor(Color.parseColor("#FFFFFF"))
                ivStatus.visibility = View.VISIBLE
                ivStatus.setBackgroundResource(R.mipmap.ic_system_select1)
                tvShowPrice.setTextColor(Color.parseColor("#EA0000"))
                tvYuan.setTextColor(Color.parseColor("#EA0000"))
            } else { // 非选中状态

                durationLayout.setBackgroundResource(R.drawable.bg_list_buy_mobile_unselect)
                tvTip.setBackgroundResource(R.mipmap.bg_duration_tip4)
                tvTip.setTextColor(Color.parseColor("#A45E08"))
                tvTip.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#7aF8E4DF"))
                tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip1)
                tvDiscount.setTextColor(Color.parseColor("#A45E08"))
                ivStatus.visibility = View.GONE
                tvShowPrice.setTextColor(Color.parseColor("#3D3D3D"))
                tvYuan.setTextColor(Color.parseColor("#3D3D3D"))
            }
        }

        tvDuration.text = currentItem.duration
        if (currentItem.discountCopywriting != null && currentItem.discountCopywriting.isNotEmpty()  ) {
            // 有折扣时
            tvDiscount.visibility = View.VISIBLE
            if(useAltText) {
                tvDiscount.text = currentItem.discountCopywriting
            } else {
                tvDiscount.text = currentItem.discountCopywriting
            }
        } else {
            // 无折扣时
            tvDiscount.visibility = View.GONE
        }
        // buyPrice is divided by 100 as a Double and shown with Double.toString, so 1990 shows as
        // "19.9" and 2000 as "20.0".
        tvShowPrice.text = (currentItem.buyPrice / 100.toDouble()).toString()
        // A null or non-positive linePrice hides the whole struck-through price frame; only a
        // positive value is divided by 100 and shown with the "￥" prefix.
        if (currentItem.linePrice == null) {
            flLine.visibility = View.GONE
        } else if (currentItem.linePrice!! <= 0) {
            flLine.visibility = View.GONE
        } else {
            flLine.visibility = View.VISIBLE
            tvPrice.text = "￥" + (currentItem.linePrice!! / 100.toDouble())
        }
        // The tip view is hidden when copywriter is null or empty, so a recycled row never shows
        // an earlier item's tip.
        if (currentItem.copywriter != null && currentItem.copywriter!!.isNotEmpty()) {
            tvTip.text = currentItem.copywriter
            tvTip.visibility = View.VISIBLE
        } else {
            tvTip.visibility = View.GONE
        }

        // position is captured when the row is bound; notifyDataSetChanged rebinds all rows so the
        // old selection loses its highlight before the listener is told the new priceId.
        durationLayout.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            listener.onDurationSwitch(currentItem.priceId)
        }
    }
}
