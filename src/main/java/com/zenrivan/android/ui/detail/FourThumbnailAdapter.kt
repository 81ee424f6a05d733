/*
 * Shows a list of cloud phone items, drawing each row in one of three layouts: expired, abnormal
 * or normal. getItemViewType picks the layout from the item's remaining seconds and business
 * status, and onCreateViewHolder builds the matching holder. Each holder gets the activity, the
 * adapter's own dataList and the listener set at that moment, and onBindViewHolder then passes the
 * item and its position to that holder's bind. Holders and adapter share one dataList, which
 * updateData refills in place. Click handlers read the item at the bound index when clicked and
 * forward it to ControlClickListener.
 */
package com.zenrivan.android.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CloudItemAbnormalBinding
import app.binding.FourThumbnailItemSecondBinding
import app.binding.ThumbnailSecondExpiredBinding
import app.core.AppUtils
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.image.BlurBitmapTransformation
import com.zenrivan.android.ui.image.RoundedCornersTransformation
import com.zenrivan.android.ui.onephone.NewPhoneDialog
import com.umeng.analytics.MobclickAgent
import imageloader.ImageLoader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * dataList is the adapter's only store of items and is handed by reference to every holder, so it
 * must stay the same mutable instance for the adapter's lifetime.
 */
class FourThumbnailAdapter(
    private val activity: Activity,
    private val dataList: MutableList<CloudPhoneItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct.
     */
    companion object {
        private const val TYPE_ONE = 0
        private const val TYPE_TWO = 1
        private const val TYPE_THREE = 2
    }

    /**
     * Read only in onCreateViewHolder and copied into each holder's constructor, so holders built
     * before a later setControlClickListener call keep the earlier value; if that value is null,
     * their clicks do nothing through the safe calls.
     */
    private var mControlClickListener: ControlClickListener? = null

    /**
     * Call this before the list first creates rows, because existing holders keep the listener
     * they were constructed with.
     */
    fun setControlClickListener(mControlClickListener: ControlClickListener?) {
        this.mControlClickListener = mControlClickListener
    }

    /**
     * Clears and refills the same list object the holders reference, so their click handlers see
     * the new contents; notifyDataSetChanged then rebinds visible rows with fresh positions.
     */
    fun updateData(newData: List<CloudPhoneItem>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Expiry is tested before status, so an item with remainSeconds -5 and status "2" gets
     * TYPE_ONE, and a null remainSeconds also counts as expired. Any status outside the set, such
     * as "1" or null, falls through to TYPE_THREE when time remains; matching is by exact string.
     */
    override fun getItemViewType(position: Int): Int {
        // 这些业务状态使用异常状态布局
        val businessStatuses = setOf("0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "99")
        val hasBusinessStatus = dataList[position].businessStatus in businessStatuses
        val remainTime = dataList[position].remainSeconds
        return when {
            // 已到期
            remainTime == null || remainTime < 0 -> TYPE_ONE
            // 异常状态
            hasBusinessStatus -> TYPE_TWO
            // 正常状态
            else -> TYPE_THREE
        }
    }

    /**
     * There is no else branch because onCreateViewHolder only ever produces these three holder
     * classes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExpiredViewHolder ->
                holder.bind(dataList[position], position)

            is NormalViewHolder ->
                holder.bind(dataList[position], position)

            is AbnormalViewHolder ->
                holder.bind(dataList[position], position)
        }
    }

    /**
     * The else arm serves TYPE_THREE and any other code, so an unexpected view type gets the
     * normal layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 已到期
            TYPE_ONE -> {
                // Inflating with attachToParent false leaves attaching the row to RecyclerView
                // itself.
                val expiredBinding = ThumbnailSecondExpiredBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ExpiredViewHolder(expiredBinding, activity, dataList, mControlClickListener)
            }

            // 异常状态
            TYPE_TWO -> {
                val abnormalBinding = CloudItemAbnormalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AbnormalViewHolder(abnormalBinding, activity, dataList, mControlClickListener)
            }

            // 正常状态
            else -> {
                val normalBinding = FourThumbnailItemSecondBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NormalViewHolder(normalBinding, activity, dataList, mControlClickListener, this)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    // 已到期
    class ExpiredViewHolder(
        val binding: ThumbnailSecondExpiredBinding,
        private val activity: Activity,
        val dataList: MutableList<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets every view and listener on each call, so a recycled holder shows only the current
         * item.
         */
        fun bind(data: CloudPhoneItem, position: Int) {
            // Tapping the row asks for confirmation first; confirming clicks ivBuy, so renewal
            // reaches onBuyClicked through the same guarded handler as a direct tap on the buy
            // button.
            binding.expiredRl.setOnClickListener {
                NewPhoneDialog(
                    activity,
                    "云机已到期，请立即续费？",
                    "立即续费",
                    object : ConfirmListener {
                        override fun confirm() {
                            binding.ivBuy.performClick()
                        }
                    }
                ).show()
            }
            binding.ivBuy.setOnClickListener {
                // Skips the click when the captured index is -1, which would otherwise fail the
                // list lookup. The item is re-read from dataList at click time, so after a refill
                // the click uses whatever now sits at that index.
                if (position == -1) return@setOnClickListener
                val cloudPhone = dataList[position]
                controlClickListener?.onBuyClicked(cloudPhone, position)
            }
            // The date shown is AppUtils.addThreeHours applied to expireTime, not expireTime
            // itself.
            val secondLine =
                "云机已到期，在${AppUtils.addThreeHours(data.expireTime)}续费成功可继续使用"
            binding.expiredTime.text = secondLine

            binding.deviceId.text = data.owlId.toString()
            val specName = data.specName
            // A null or empty name and any name not listed get icon_gold, and the first listed
            // name maps to the same icon, so only the second listed name shows icon_dimon.
            if (specName.isNullOrEmpty()) {
                binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
            } else {
                when {
                    TextUtils.equals("白金", data.specName) -> binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                    TextUtils.equals("钻石", data.specName) -> binding.deviceIcon.setBackgroundResource(R.mipmap.icon_dimon)
                    else -> binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                }
            }

        }
    }

    // 正常状态
    class NormalViewHolder(
        private val binding: FourThumbnailItemSecondBinding,
        private val activity: Activity,
        val dataList: MutableList<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?,
        val adapter: FourThumbnailAdapter
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Copy of remainSeconds with -1 for null; getItemViewType already routes null or negative
         * values to the expired layout, so rows reaching this holder carry zero or more.
         */
        private var currentRemainingSeconds: Long = -1L

        /**
         * One flag per holder, passed to checkCloudPhone on each icon tap; it lives as long as the
         * holder, so its value carries over between items the holder is recycled for.
         */
        private val entering = AtomicBoolean(false)

        @SuppressLint("UseCompatLoadingForDrawables")
        fun bind(data: CloudPhoneItem, position: Int) {
            // Every branch sets isAuthStatus, redited and toRedit explicitly, so a recycled holder does not keep another
            // item's visibility.
            if (data.relationType == 1 && data.accredit != null) {
                binding.runningShow.setBackgroundResource(R.drawable.bg_cloud_running)
                binding.redited.visibility = View.GONE
                binding.toRedit.visibility = View.VISIBLE
                binding.isAuthStatus.visibility = View.VISIBLE
            } else if (data.relationType == 1 && data.accredit == null) {
                binding.isAuthStatus.visibility = View.GONE
                binding.redited.visibility = View.GONE
                binding.toRedit.visibility = View.GONE
                binding.runningShow.setBackgroundResource(R.drawable.bg_cloud_running)
            } else {
                binding.runningShow.setBackgroundResource(R.drawable.bg_cloud_ending)
                binding.isAuthStatus.visibility = View.VISIBLE
                binding.redited.visibility = View.VISIBLE
                binding.toRedit.visibility = View.GONE
            }
            binding.ivSetting.setOnClickListener {
                if (position == -1) return@setOnClickListener
                val cloudPhone = dataList[position]
                controlClickListener?.onControlClicked(cloudPhone, position)
            }
            // Shows the alias when present and falls back to owlId.
            binding.deviceName.text = (data.phoneAlias ?: data.owlId).toString()

            // Cleared first so an item without accredit does not keep the previous item's expiry
            // text.
            binding.lastTime.text = ""
            data.accredit?.let { accredit ->
                val formattedTime = accredit.expireTime
                binding.lastTime.text = "$formattedTime 到期"
            }

            currentRemainingSeconds = data.remainSeconds ?: -1L

            binding.refreshRoot.visibility = View.VISIBLE
            // formatDuration receives the same -1 fallback used for currentRemainingSeconds when
            // remainSeconds is null.
            binding.tvRemain.text = activity.getString(R.string.str_remaining) + "：" + PhoneUtils.formatDuration(
                data.remainSeconds ?: -1L
            )
            binding.tvRenew.setTextColor(
                activity.getColor(R.color.red_ff4e68)
            )
            binding.layoutRemain.setBackgroundResource(R.drawable.shape_renew_bg)
            binding.tvContinueUse.visibility = View.VISIBLE
            // relationType 2 always hides the remaining-time box and renew button; otherwise they
            // show at 259200 seconds or fewer, so 100000 and exactly 259200 show them while 300000
            // hides them.
            if (data.relationType == 2) {
                binding.layoutRemain.visibility = View.GONE
                binding.tvRenew.visibility = View.GONE
            } else if (currentRemainingSeconds <= 259200) {
                binding.layoutRemain.visibility = View.VISIBLE
                binding.tvRenew.visibility = View.VISIBLE
            } else {
                binding.layoutRemain.visibility = View.GONE
                binding.tvRenew.visibility = View.GONE
            }

            // Logs the analytics event, then clicks cphIcon so the tap goes through that icon's
            // position check and checkCloudPhone call.
            binding.tvContinueUse.setOnClickListener {
                MobclickAgent.onEvent(activity, "jixushiyongyunji")
                binding.cphIcon.performClick()
            }
            binding.tvRenew.setOnClickListener {
                if (position == -1) return@setOnClickListener
                val cloudPhone = dataList[position]
                controlClickListener?.onBuyClicked(cloudPhone, position)
            }
            // One value serves as all four corner sizes and as two of the blur arguments.
            val size = 20
            // Multiplying before dividing keeps the fractional scale: 480 dpi gives a blur radius
            // of 108 and 240 dpi gives 54.
            val densityDpi = activity.resources.displayMetrics.densityDpi
            val shapTransform = RoundedCornersTransformation(size, size, size, size)
            val blurTransform =
                BlurBitmapTransformation(size, 36 * densityDpi / 160, size, size, activity)
            // The same thumbnail is loaded twice, once blurred into the background view and once
            // with rounded corners into the icon.
            ImageLoader.getInstance().load(data.thumbnail, binding.fourImageBg, blurTransform)
            ImageLoader.getInstance().load(data.thumbnail, binding.cphIcon, shapTransform)

            // The icon tap passes this holder's entering flag along with the item, leaving its use
            // to the listener.
            binding.cphIcon.setOnClickListener {
                if (position == -1) return@setOnClickListener
                val cloudPhone = dataList[position]
                controlClickListener?.checkCloudPhone(cloudPhone, position, entering)
            }
            // Returning true consumes the long press, so releasing it does not also fire the click
            // handler.
            binding.cphIcon.setOnLongClickListener {
                return@setOnLongClickListener true
            }
        }
    }

    // 异常状态
    class AbnormalViewHolder(
        private val binding: CloudItemAbnormalBinding,
        private val activity: Activity,
        val dataList: MutableList<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Same per-holder flag as in NormalViewHolder, shared by every row tap while the holder
         * lives.
         */
        private val entering = AtomicBoolean(false)

        /**
         * Wires the row, buy and setting taps for every status, then sets the status text, icon
         * and buttons by status.
         */
        fun bind(data: CloudPhoneItem, position: Int) {
            // A row tap goes to checkCloudPhone, the same callback the normal layout's icon uses.
            binding.updateCloudRl.setOnClickListener {
                if (position == -1) return@setOnClickListener
                val cloudPhone = dataList[position]
                controlClickListener?.checkCloudPhone(cloudPhone, position, entering)
            }

            // Consumes long presses so they do not turn into a row click.
            binding.updateCloudRl.setOnLongClickListener {
                return@setOnLongClickListener true
            }

            // These statuses show loading, and every other status hides it, which also resets recycled
            // holders.
            when (data.businessStatus) {
                "2", "4", "6", "8", "10", "13" -> {
                    binding.loading.visibility = View.VISIBLE
                }

                else -> {
                    binding.loading.visibility = View.GONE
                }
            }
            // Every status that routes to this holder hits exactly one branch. Only "11" and "14"
            // show backCloudTv and retCloudStateTv, and the other branch hides both. That way a recycled holder never
            // shows buttons wired to a previous item's callbacks.
            when (data.businessStatus) {
                "0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "13", "99" -> {
                    binding.backCloudTv.visibility = View.GONE
                    binding.retCloudStateTv.visibility = View.GONE
                    // Status text and icon are both derived from businessStatus by PhoneUtils for
                    // these statuses.
                    binding.updateCloudStateTv.text = PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    binding.updateCloudStateIv.setBackgroundResource(PhoneUtils.backupIconRes(data.businessStatus))
                }

                "11" -> {
                    // For "11" both buttons call jumpToBuyProduct: give-up passes false, retry
                    // passes true. The icon is fixed to backups11 instead of coming from
                    // backupIconRes.
                    binding.backCloudTv.visibility = View.VISIBLE
                    binding.backCloudTv.text = activity.getString(R.string.str_give_up)
                    binding.retCloudStateTv.text = activity.getString(R.string.str_retry)
                    binding.retCloudStateTv.visibility = View.VISIBLE
                    binding.updateCloudStateTv.text = PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    binding.updateCloudStateIv.setBackgroundResource(R.mipmap.backups11)
                    binding.backCloudTv.setOnClickListener {
                        if (position == -1) return@setOnClickListener
                        val cloudPhone = dataList[position]
                        controlClickListener?.jumpToBuyProduct(cloudPhone, position, false)
                    }

                    binding.retCloudStateTv.setOnClickListener {
                        if (position == -1) return@setOnClickListener
                        val cloudPhone = dataList[position]
                        controlClickListener?.jumpToBuyProduct(cloudPhone, position, true)
                    }
                }

                "14" -> {
                    // "14" shows the same labels as "11" but sends the buttons to the migrate
                    // confirm and retry callbacks, with a fixed backups14 icon.
                    binding.backCloudTv.visibility = View.VISIBLE
                    binding.retCloudStateTv.visibility = View.VISIBLE
                    binding.backCloudTv.text = activity.getString(R.string.str_give_up)
                    binding.retCloudStateTv.text = activity.getString(R.string.str_retry)
                    binding.updateCloudStateTv.text = PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    binding.updateCloudStateIv.setBackgroundResource(R.mipmap.backups14)

                    binding.backCloudTv.setOnClickListener {
                        if (position == -1) return@setOnClickListener
                        val cloudPhone = dataList[position]
                        controlClickListener?.replacePhoneDeviceConfirmMigrate(cloudPhone, position)
                    }
                    binding.retCloudStateTv.setOnClickListener {
                        if (position == -1) return@setOnClickListener
                        val cloudPhone = dataList[position]
                        controlClickListener?.replacePhoneDeviceRetryMigrate(cloudPhone, position)
                    }
                }
            }
            // Buy and setting taps are wired for every status and use the same -1 guard and
            // click-time lookup as the other handlers.
            binding.ivBuy.setOnClickListener {
                if (position == -1) return@setOnClickListener
                val cloudPhone = dataList[position]
                controlClickListener?.onBuyClicked(cloudPhone, position)
            }
            binding.ivSetting.setOnClickListener {
                if (position == -1) return@setOnClickListener
                val cloudPhone = dataList[position]
                controlClickListener?.onControlClicked(cloudPhone, position)
            }
            // The abnormal layout labels the row by owlId only, unlike the normal layout, which
            // prefers the alias.
            binding.deviceId.text = data.owlId.toString()

            // Same icon rule as the expired holder: only the second listed spec name shows
            // icon_dimon.
            val specName = data.specName
            if (specName.isNullOrEmpty()) {
                binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
            } else {
                when {
                    TextUtils.equals("白金", data.specName) -> binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                    TextUtils.equals("钻石", data.specName) -> binding.deviceIcon.setBackgroundResource(R.mipmap.icon_dimon)
                    else -> binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                }
            }

        }
    }
}
