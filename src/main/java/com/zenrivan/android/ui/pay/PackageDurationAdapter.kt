/*
 * Binds one row per price option of a package, showing duration, price, an optional line price,
 * discount text and tip, with exactly one row drawn as selected. The selected row is tracked in
 * mCurrentPosition, which starts at 0. A click moves the selection, redraws all rows and reports
 * the row's priceId to the DurationSwitchListener. currentPackage picks one of three colour
 * schemes: one for 0 and 2, one for 1 and 3, and one for any other value. Prices arrive in
 * hundredths and are divided by 100 for display.
 */
package com.zenrivan.android.ui.pay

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

class PackageDurationAdapter(
    private val listener: DurationSwitchListener,
    private val renew: Boolean = false,
    private val currentPackage: Int
) : BaseAdapter<PriceListItem>(R.layout.adapter_list_item_buy_mobile) {

    /**
     * Index of the highlighted row. It starts at 0, so the first option is shown as selected
     * before any click.
     */
    private var mCurrentPosition = 0

    /**
     * Restyles the row on every bind, choosing the look only from whether its position equals
     * mCurrentPosition.
     */
    override fun bind(itemView: View, currentItem: PriceListItem, position: Int) {
        super.bind(itemView, currentItem, position)
        val rlDuration = itemView.findViewById<RelativeLayout>(R.id.rl_duration)
        val ivStatus = itemView.findViewById<ImageView>(R.id.iv_status)
        val viewSpace = itemView.findViewById<View>(R.id.view_space)
        val tvTip = itemView.findViewById<TextView>(R.id.tv_tip)

        // Shows the spacer under every row except the last; with 3 items, rows 0 and 1 get it and
        // row 2 does not.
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

        when (currentPackage) {
            0, 2 -> {
                if (position == mCurrentPosition) {
                    rlDuration.setBackgroundResource(R.drawable.bg_list_buy_mobile_select)
                    tvTip.setBackgroundResource(R.mipmap.bg_duration_tip5)
                    tvTip.setTextColor(Color.parseColor("#FFFFFF"))
                    tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip)
                    tvDiscount.setTextColor(Color.parseColor("#FFFFFF"))
                    ivStatus.visibility = View.VISIBLE
                    // The unselected branch puts a translucent tint on the tip background, so the
                    // selected branch must clear it or a row that was unselected before would keep
                    // the tint.
                    tvTip.backgroundTintList = null
                    ivStatus.setBackgroundResource(R.mipmap.bg_item_gold)
                    tvShowPrice.setTextColor(Color.parseColor("#008CFF"))
                    tvYuan.setTextColor(Color.parseColor("#008CFF"))
                } else {
                    tvTip.setBackgroundResource(R.mipmap.bg_duration_tip6)
                    tvTip.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#7aD8E4FF"))
                    rlDuration.setBackgroundResource(R.drawable.bg_list_buy_mobile_unselect)
                    ivStatus.visibility = View.GONE
                    tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip1)
                    tvDiscount.setTextColor(Color.parseColor("#A45E08"))
                    tvTip.setTextColor(Color.parseColor("#4D608C"))
                    tvShowPrice.setTextColor(Color.parseColor("#3D3D3D"))
                    tvYuan.setTextColor(Color.parseColor("#3D3D3D"))
                }
            }

            1, 3 -> {
                // Cleared first for both states; only the unselected branch sets a tint again.
                tvTip.backgroundTintList = null
                if (position == mCurrentPosition) {
                    rlDuration.setBackgroundResource(R.drawable.bg_list_buy_mobile_select_1)
                    tvTip.setBackgroundResource(R.mipmap.bg_duration_tip3)
                    tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip)
                    tvTip.setTextColor(Color.parseColor("#FFFFFF"))
                    tvDiscount.setTextColor(Color.parseColor("#FFFFFF"))
                    ivStatus.visibility = View.VISIBLE
                    ivStatus.setBackgroundResource(R.mipmap.ic_system_select1)
                    tvShowPrice.setTextColor(Color.parseColor("#EA0000"))
                    tvYuan.setTextColor(Color.parseColor("#EA0000"))
                } else {
                    rlDuration.setBackgroundResource(R.drawable.bg_list_buy_mobile_unselect)
                    tvTip.setBackgroundResource(R.mipmap.bg_duration_tip4)
                    tvTip.setTextColor(Color.parseColor("#A45E08"))
                    tvTip.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#7aF8E4DF"))
                    tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip1)
                    tvDiscount.setTextColor(Color.parseColor("#A45E08"))
                    ivStatus.visibility = View.GONE
                    tvShowPrice.setTextColor(Color.parseColor("#3D3D3D"))
                    tvYuan.setTextColor(Color.parseColor("#3D3D3D"))
                }
            }

            else -> {
                // This scheme never tints the tip, so the tint is cleared for both states.
                tvTip.backgroundTintList = null
                if (position == mCurrentPosition) {
                    rlDuration.setBackgroundResource(R.drawable.bg_list_buy_mobile_select)
                    tvTip.setBackgroundResource(R.mipmap.bg_duration_tip3)
                    tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip)
                    tvDiscount.setTextColor(Color.parseColor("#FFFFFF"))
                    tvTip.setTextColor(Color.parseColor("#FFFFFF"))
                    ivStatus.visibility = View.VISIBLE
                    ivStatus.setBackgroundResource(R.mipmap.bg_item_gold)
                } else {
                    rlDuration.setBackgroundResource(R.drawable.bg_list_buy_mobile_unselect)
                    tvTip.setBackgroundResource(R.mipmap.bg_duration_tip4)
                    tvDiscount.setBackgroundResource(R.mipmap.bg_duration_tip1)
                    tvTip.setTextColor(Color.parseColor("#A45E08"))
                    tvDiscount.setTextColor(Color.parseColor("#A45E08"))
                    ivStatus.visibility = View.GONE
                }
            }
        }

        tvDuration.text = currentItem.duration

        // A null or empty discount text hides the discount label entirely.
        if (currentItem.discountCopywriting.isNullOrEmpty()) {
            tvDiscount.visibility = View.GONE
        } else {
            tvDiscount.visibility = View.VISIBLE
            if (renew) tvDiscount.text = currentItem.discountCopywriting
            else tvDiscount.text = currentItem.discountCopywriting
        }

        // buyPrice is in hundredths, so 1990 shows as "19.9" and 2000 as "20.0".
        tvShowPrice.text = (currentItem.buyPrice / 100.0).toString()

        // The line price is shown only when it is present and positive; null, 0 or a negative
        // value hide it. For example, 2990 shows as "￥29.9".
        if (currentItem.linePrice == null) {
            flLine.visibility = View.GONE
        } else if (currentItem.linePrice!! <= 0L) {
            flLine.visibility = View.GONE
        } else {
            flLine.visibility = View.VISIBLE
            tvPrice.text = "￥" + (currentItem.linePrice!! / 100.0)
        }

        // The tip is shown only for non-empty copywriter text.
        if (currentItem.copywriter != null && currentItem.copywriter!!.isNotEmpty()) {
            tvTip.text = currentItem.copywriter
            tvTip.visibility = View.VISIBLE
        } else {
            tvTip.visibility = View.GONE
        }

        // The position is captured when the row is bound. A click redraws the whole list so the
        // previously selected row also loses its highlight, then reports the priceId.
        rlDuration.setOnClickListener {
            mCurrentPosition = position
            notifyDataSetChanged()
            listener.onDurationSwitch(currentItem.priceId)
        }
    }
}
