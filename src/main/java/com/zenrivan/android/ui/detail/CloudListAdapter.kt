/*
 * Binds one row per CloudPhoneItem, filling in the remaining time, the authorization tags, the
 * status banner, the icon and the click handlers from that item's fields. Every decision is made
 * anew on each bind call. The only state kept across rows is the right-click listener and the
 * entering flag, which every row tap passes to checkCloudPhone. Row actions go out through two
 * channels: ControlClickListener for buying, retrying, migrating and entering a phone, and
 * ItemRightClickListener for the row menu. An expired phone is sent to a renewal dialog instead of
 * being entered.
 */
package com.zenrivan.android.ui.detail

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.image.RoundedCornersTransformation
import com.zenrivan.android.ui.onephone.NewPhoneDialog

import imageloader.ImageLoader

import app.core.AppUtils
import app.core.PhoneUtils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * activity supplies strings, colors and the dialog host; controlClickListener may be null, and
 * then every row action except the menu does nothing.
 */
class CloudListAdapter(
    private val activity: Activity,
    val controlClickListener: ControlClickListener?,
) : BaseAdapter<CloudPhoneItem>(R.layout.cloud_list_item_layout) {

    /**
     * Set only through setOnItemRightClickListener; while it is null, tapping the menu area does
     * nothing.
     */
    private var mItemRightClickListener: ItemRightClickListener? = null
    fun setOnItemRightClickListener(itemRightClickListener: ItemRightClickListener) {
        mItemRightClickListener = itemRightClickListener
    }

    /**
     * Created once per adapter and passed to checkCloudPhone on every row tap, so all rows share
     * the same flag.
     */
    private val entering: AtomicBoolean = AtomicBoolean(false)

    /**
     * Text, colors, visibility and listeners are set again on each call, because a recycled view
     * still carries whatever the previous item left on it.
     */
    override fun bind(itemView: View, currentItem: CloudPhoneItem, position: Int) {
        super.bind(itemView, currentItem, position)
        // 云机运行状态
        val runningShow: TextView = itemView.findViewById(R.id.running_show)
        // 已授权标签
        val tvAuthed: TextView = itemView.findViewById(R.id.tv_authed)
        val tvAuthTo: TextView = itemView.findViewById(R.id.tv_auth_to)
        // 设备名称
        val deviceName: TextView = itemView.findViewById(R.id.deviceName)
        // 设备Id
        val tvCloudId: TextView = itemView.findViewById(R.id.tv_cloud_id)
        // 剩余时间
        val tvRemain: TextView = itemView.findViewById(R.id.tv_remain)
        // 设置
        @Suppress("UNUSED_VARIABLE")
        val ivSetting: ImageView = itemView.findViewById(R.id.iv_setting)
        // 点击购买
        @Suppress("UNUSED_VARIABLE")
        val tvBuy: TextView = itemView.findViewById(R.id.iv_buy)
        // 云机ICON
        val cphIcon: ImageView = itemView.findViewById(R.id.cphIcon)
        // 菜单栏~~~
        val ivToMenu: LinearLayout = itemView.findViewById(R.id.iv_to_menu)
        // 更多
        val iconMenuIv: ImageView = itemView.findViewById(R.id.icon_menu_iv)
        // 云机状态提示
        val updateCloudRl: LinearLayout = itemView.findViewById(R.id.update_cloud_rl)
        val updateCloudStateTv: TextView = itemView.findViewById(R.id.update_cloud_state_tv)
        // 放弃云机
        val backCloudTv: TextView = itemView.findViewById(R.id.back_cloud_tv)
        // 重试
        val retCloudStateTv: TextView = itemView.findViewById(R.id.ret_cloud_state_tv)

        // 剩余秒
        var currentRemainingSeconds = currentItem.remainSeconds ?: -1
        // A null remainSeconds was mapped to -1 just above, so it is treated like an expired phone
        // both here and in the row click check below.
        val phoneRemainTime = currentItem.expireTime

        // 设备到期时间
        if (currentRemainingSeconds > 0) {
            val remainStr = PhoneUtils.formatDuration(currentRemainingSeconds)
            val validEndTime = "${activity.getString(R.string.str_remaining)}：$remainStr"
            tvRemain.text = validEndTime
        } else {
            // 多久后回收
            val releaseCloudPhone = AppUtils.addThreeHours(phoneRemainTime) + "后回收"
            // Used for zero, negative or missing seconds: the expire time goes through
            // AppUtils.addThreeHours and gets the recycle suffix.
            tvRemain.text = releaseCloudPhone
        }

        // A relationType of 1 splits on whether accredit is present; any other relationType, null
        // included, falls to the last branch and shows the authorized tag.
        if (currentItem.relationType != null && currentItem.relationType == 1 && currentItem.accredit != null) {
            // 有授权信息：不显示已授权，显示授权标识
            tvAuthed.visibility = View.GONE
            tvAuthTo.visibility = View.VISIBLE
        } else if (currentItem.relationType != null && currentItem.relationType == 1 && currentItem.accredit == null) {
            // 无授权信息：两者都不显示
            tvAuthed.visibility = View.GONE
            tvAuthTo.visibility = View.GONE
        } else {
            // 其他设备：显示已授权
            tvAuthed.visibility = View.VISIBLE
            tvAuthTo.visibility = View.GONE
        }

        // 设置到期时间不同颜色
        // 剩余秒
        val remainSeconds = currentItem.remainSeconds
        if (remainSeconds != null) {
            // The threshold is 3 * 24 * 3600 = 259200 seconds, so 100000 seconds left shows red
            // and 300000 shows grey; zero and negative values are also red.
            val expiresWithinThreeDays = remainSeconds < (3 * 24 * 3600)
            if (expiresWithinThreeDays) {
                tvRemain.setTextColor(Color.parseColor("#EA0000"))
            } else {
                tvRemain.setTextColor(Color.parseColor("#7f3d3d3d"))
            }
        } else {
            // Null seconds get the grey color here, even though the text above shows the recycle
            // message for them.
            tvRemain.setTextColor(Color.parseColor("#7f3d3d3d"))
        }
        // Only the string "1" gets the first background; every other status, null included, gets
        // the alternate one.
        if (currentItem.businessStatus == "1") {
            runningShow.setBackgroundResource(R.drawable.bg_cloud_phone_state)
        } else {
            runningShow.setBackgroundResource(R.drawable.bg_cloud_phone_state1)
        }

        // 设备名不可为空
        deviceName.text = currentItem.phoneAlias ?: currentItem.phoneId.toString()
        // 设备Id
        tvCloudId.text = activity.getString(R.string.cloud_phone_id) + currentItem.owlId
        // The banner color and visibility are reset before the when, so a recycled view does not
        // keep a previous row's red, visible banner.
        updateCloudStateTv.setTextColor(Color.parseColor("#7f3d3d3d"))
        updateCloudRl.visibility = View.GONE
        iconMenuIv.imageTintList = activity.getColor(R.color.color_4c3d).let {
            ColorStateList.valueOf(it.toInt())
        }
        // The listed codes show only the tip text with both buttons hidden; "11" and "14" add
        // give-up and retry buttons with different callbacks; any other value, null included,
        // hides the banner.
        when (currentItem.businessStatus) {
            "0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "13", "99" -> {
                updateCloudRl.visibility = View.VISIBLE
                backCloudTv.visibility = View.GONE
                retCloudStateTv.visibility = View.GONE

                updateCloudStateTv.text =
                    PhoneUtils.phoneStateTips(activity, currentItem.businessStatus)
                updateCloudStateTv.setTextColor(Color.parseColor("#EA0000"))
            }

            "11" -> {
                updateCloudRl.visibility = View.VISIBLE
                backCloudTv.visibility = View.VISIBLE
                backCloudTv.text = activity.getString(R.string.str_give_up)
                retCloudStateTv.text = activity.getString(R.string.str_retry)
                retCloudStateTv.visibility = View.VISIBLE
                updateCloudStateTv.text =
                    PhoneUtils.phoneStateTips(activity, currentItem.businessStatus)
                updateCloudStateTv.setTextColor(Color.parseColor("#EA0000"))
                backCloudTv.setOnClickListener {
                    // Give-up and retry both call jumpToBuyProduct; only the boolean differs,
                    // false for give-up and true for retry.
                    controlClickListener?.jumpToBuyProduct(
                        currentItem,
                        position,
                        false
                    )
                }
                retCloudStateTv.setOnClickListener {
                    controlClickListener?.jumpToBuyProduct(
                        currentItem,
                        position,
                        true
                    )
                }
            }
            // 云机迁移
            "14" -> {
                updateCloudRl.visibility = View.VISIBLE
                backCloudTv.visibility = View.VISIBLE
                retCloudStateTv.visibility = View.VISIBLE
                backCloudTv.text = activity.getString(R.string.str_give_up)
                retCloudStateTv.text = activity.getString(R.string.str_retry)
                updateCloudStateTv.text =
                    PhoneUtils.phoneStateTips(activity, currentItem.businessStatus)
                updateCloudStateTv.setTextColor(Color.parseColor("#EA0000"))
                // For the migration status, give-up maps to the confirm-migrate callback and retry
                // maps to the retry-migrate callback.
                backCloudTv.setOnClickListener {
                    controlClickListener?.replacePhoneDeviceConfirmMigrate(
                        currentItem,
                        position
                    )
                }
                retCloudStateTv.setOnClickListener {
                    controlClickListener?.replacePhoneDeviceRetryMigrate(
                        currentItem,
                        position
                    )
                }
            }

            else -> {
                updateCloudRl.visibility = View.GONE
            }
        }

        // 设备图标
        ImageLoader.getInstance().loadImage(
            currentItem.thumbnail, cphIcon, RoundedCornersTransformation(0, 0, 0, 0)
        )

        // 云机操作
        itemView.setOnClickListener {
            // position is the value captured at bind time, not looked up again when the tap
            // happens.
            val pos = position
            // Zero, negative and missing seconds all open the renewal dialog, and the phone is not
            // entered.
            if (currentRemainingSeconds <= 0) {
                NewPhoneDialog(
                    activity, "云机已到期，请立即续费？", "立即续费", object : ConfirmListener {
                        override fun confirm() {
                            controlClickListener?.onBuyClicked(
                                currentItem,
                                pos,
                            )
                        }
                    }
                ).show()
                return@setOnClickListener
            }
            if (pos != -1) {
                // The item is read from the adapter's list at tap time by the captured index, not
                // taken from currentItem.
                controlClickListener?.checkCloudPhone(dataList[pos], pos, entering)
            }
        }
        // Returning true consumes the long press, so no further long-click handling runs.
        itemView.setOnLongClickListener {
            true
        }

        // 云机菜单
        ivToMenu.setOnClickListener {
            // Only the index is passed; the listener must look up the item itself.
            mItemRightClickListener?.onRightClicked(
                index = position
            )
        }

    }

    /**
     * Receives the row index when the row's menu area is tapped.
     */
    interface ItemRightClickListener {
        fun onRightClicked(index: Int)
    }
}
