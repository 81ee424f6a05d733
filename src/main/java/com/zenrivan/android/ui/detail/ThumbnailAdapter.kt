/*
 * Feeds a RecyclerView of cloud phone thumbnails. getItemViewType picks one of three layouts for
 * each item from its remaining seconds and businessStatus, and onCreateViewHolder builds the
 * matching holder. Each holder keeps the adapter's own dataList reference and the listener current
 * when it was created. Its bind step fills the views and wires click handlers that look the item
 * up again by position and pass it to ControlClickListener. Call setControlClickListener before
 * holders are built. setCurrentPosition decides which normal-layout item takes clicks, and
 * updateData replaces the list contents in place and redraws everything.
 */
package com.zenrivan.android.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailAbnormalBinding
import app.binding.ThumbnailFirstBinding
import app.binding.ThumbnailItemBinding
import app.core.AppUtils
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.image.RoundedCornersTransformation
import com.zenrivan.android.ui.onephone.NewPhoneDialog
import com.umeng.analytics.MobclickAgent
import imageloader.ImageLoader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 缩略图适配器
 */
class ThumbnailAdapter(
    private val activity: Activity,
    private val dataList: MutableList<CloudPhoneItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the only normal-layout item whose buy, settings, renew and thumbnail taps are
     * passed on. It starts at 0 and changes only through setCurrentPosition, which neither rebinds
     * nor notifies.
     */
    private var curPosition = 0

    fun setCurrentPosition(curPosition: Int) {
        this.curPosition = curPosition
    }

    /**
     * View type codes: TYPE_ONE selects the expired layout and TYPE_TWO the status layout. Any
     * other value gets the normal layout.
     */
    companion object {
        private const val TYPE_ONE = 0
        private const val TYPE_TWO = 1
        private const val TYPE_THREE = 2
    }

    /**
     * Read only in onCreateViewHolder, so a listener set later reaches new holders only. Existing
     * holders keep the one they were built with, and while it is null their clicks do nothing.
     */
    private var mControlClickListener: ControlClickListener? = null

    fun setControlClickListener(mControlClickListener: ControlClickListener?) {
        this.mControlClickListener = mControlClickListener
    }

    /**
     * Normal layout for items with non-negative remaining seconds and a businessStatus outside the
     * view-type list. It holds the adapter so it can read curPosition when a tap happens, not when
     * the item is bound.
     */
    class NormalViewHolder(
        private val binding: ThumbnailItemBinding,
        val dataList: List<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?,
        val adapter: ThumbnailAdapter
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Copy of the item's remainSeconds from the last bind, or -1 when the item has none.
         */
        private var currentRemainingSeconds = -1L
        /**
         * One flag per holder, kept across rebinds and handed to checkCloudPhone on each thumbnail
         * tap. This class never reads or writes it itself.
         */
        private val entering = AtomicBoolean(false)

        @SuppressLint("UseCompatLoadingForDrawables")
        fun bind(data: CloudPhoneItem, activity: Activity, position: Int) {

            // Each gated handler compares the bound position with curPosition at tap time, so taps
            // on other items are ignored. For example, with curPosition 2, tapping item 3's buy
            // icon does nothing.
            binding.ivBuy.setOnClickListener {
                if (position != RecyclerView.NO_POSITION &&
                    position == adapter.curPosition
                ) {
                    dataList[position].let { controlClickListener?.onBuyClicked(it, position) }
                }
            }

            binding.ivSetting.setOnClickListener {
                if (position != RecyclerView.NO_POSITION &&
                    position == adapter.curPosition
                ) {
                    dataList[position].let { controlClickListener?.onControlClicked(it, position) }
                }
            }

            binding.tvRenew.setOnClickListener {
                if (position != RecyclerView.NO_POSITION &&
                    position == adapter.curPosition
                ) {
                    dataList[position].let { controlClickListener?.onBuyClicked(it, position) }
                }
            }

            // Only the "钻石" spec gets icon_dimon. Null, empty, "白金" and any other name all get
            // icon_gold, and the other two holders repeat the same mapping.
            if (data.specName.isNullOrEmpty()) {
                binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
            } else {
                if (TextUtils.equals(
                        "白金",
                        data.specName
                    )
                ) {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                } else if (TextUtils.equals(
                        "钻石",
                        data.specName
                    )
                ) {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_dimon)
                } else {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                }
            }

            // relationType 1 with accredit shows the running background plus toRedit and
            // isAuthStatus. relationType 1 without accredit shows the running background and hides
            // all three status views. Any other relationType, including null, shows the ending
            // background with isAuthStatus and redited.
            if (data.relationType != null && data.relationType == 1 && data.accredit != null) {
                binding.runningShow.setBackgroundResource(R.drawable.bg_cloud_running)
                binding.redited.visibility = View.GONE
                binding.toRedit.visibility = View.VISIBLE
                binding.isAuthStatus.visibility = View.VISIBLE
            } else if (data.relationType != null && data.relationType == 1 && data.accredit == null) {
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

            currentRemainingSeconds = data.remainSeconds ?: -1L

            binding.deviceId.text = data.phoneAlias.orEmpty()

            // lastTime is written only when accredit exists. Otherwise it is cleared, so no text
            // from the view's previous bind stays in place.
            binding.lastTime.text = ""
            data.accredit?.let {
                binding.lastTime.text = "${it.expireTime}"+" 到期"
            }

            // 3 * 3600 * 24 is 259200 seconds, or three days. At or below that, the renew text and
            // the remaining-time layout replace the buy icon; above it, only the buy icon shows.
            // For relationType 2 all of these stay hidden, so for example 100000 seconds with
            // relationType 2 hides buy, renew and the remaining layout.
            if (currentRemainingSeconds <= 3 * 3600 * 24) {
                if (data.relationType == null || data.relationType != 2) {
                    binding.ivBuy.visibility = View.GONE
                    binding.tvRenew.visibility = View.VISIBLE
                    binding.layoutRemain.visibility = View.VISIBLE
                } else {
                    binding.ivBuy.visibility = View.GONE
                    binding.tvRenew.visibility = View.GONE
                    binding.layoutRemain.visibility = View.GONE
                }
            } else {
                binding.layoutRemain.visibility = View.GONE
                if (data.relationType == null || data.relationType != 2) {
                    binding.ivBuy.visibility = View.VISIBLE
                    binding.tvRenew.visibility = View.GONE
                } else {
                    binding.ivBuy.visibility = View.GONE
                    binding.tvRenew.visibility = View.GONE
                }
            }

            // The remaining-time text is set on every bind, even while layoutRemain is hidden. A
            // null remainSeconds is passed to formatDuration as -1.
            val remPh = activity.getString(R.string.str_remaining)
            binding.tvRemain.text =
                "$remPh：" + PhoneUtils.formatDuration(data.remainSeconds ?: -1L)
            binding.tvRenew.setTextColor(activity.getColor(R.color.red_ff4e68))

            binding.layoutRemain.setBackgroundResource(R.drawable.shape_renew_bg)
            // Logs the analytics event, then reuses the thumbnail's click handler, so the
            // curPosition check applies here too.
            binding.tvContinueUse.setOnClickListener {
                MobclickAgent.onEvent(activity, "jixushiyongyunji")
                binding.cphIcon.performClick()
            }

            val tran = RoundedCornersTransformation(0, 0, 0, 0)

            ImageLoader.getInstance()
                .loadImage(data.thumbnail,binding.cphIcon, tran )

            binding.cphIcon.setOnClickListener {
                if (position != RecyclerView.NO_POSITION &&
                    position == adapter.curPosition
                ) {
                    dataList[position].let {
                        controlClickListener?.checkCloudPhone(
                            it,
                            position,
                            entering
                        )
                    }
                }
            }

            // Returning true marks the long press as consumed, so no further long-click handling
            // runs for the thumbnail.
            binding.cphIcon.setOnLongClickListener {
                true
            }

        }
    }


    /**
     * 云机到期的 item布局
     */
    class FirstViewHolder(
        val binding: ThumbnailFirstBinding,
        private val activity: Activity,
        val dataList: List<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Unlike the normal layout, taps here are not limited to curPosition, so any bound expired
         * item reacts.
         */
        fun bind(data: CloudPhoneItem, position: Int) {

            // Tapping the expired area opens a NewPhoneDialog whose confirm clicks ivBuy. The
            // dialog and the buy icon therefore end in the same onBuyClicked call.
            binding.expiredRl.setOnClickListener {
                NewPhoneDialog(
                    activity,
                    "云机已到期，请立即续费？",
                    "立即续费",
                    object : ConfirmListener {
                        override fun confirm() {
                            binding.ivBuy.performClick()
                        }
                    }).show()
            }
            binding.ivBuy.setOnClickListener {
                if (position != RecyclerView.NO_POSITION) {
                    dataList[position].let { controlClickListener?.onBuyClicked(it, position) }
                }

            }
            // The time shown is whatever AppUtils.addThreeHours returns for the item's expireTime.
            binding.expiredTime.text =
                "云机" + "已到期，" + "在" + AppUtils.addThreeHours(data.expireTime) + "续费成功可继续使用"
            // This layout labels the item with owlId, while the other two show phoneAlias.
            binding.deviceId.text = "${data.owlId}"

            if (data.specName.isNullOrEmpty()) {
                binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
            } else {
                if (TextUtils.equals(
                        "白金",
                        data.specName
                    )
                ) {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                } else if (TextUtils.equals(
                        "钻石",
                        data.specName
                    )
                ) {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_dimon)
                } else {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                }
            }


        }

    }

    /**
     * Status layout for items with non-negative remaining seconds whose businessStatus is one of
     * the listed codes. Its taps also ignore curPosition.
     */
    class AbnormalViewHolder(
        private val binding: ThumbnailAbnormalBinding,
        private val activity: Activity,
        val dataList: List<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A separate flag from the normal holder's, passed to checkCloudPhone when updateCloudRl
         * is tapped.
         */
        private val entering = AtomicBoolean(false)

        fun bind(data: CloudPhoneItem, position: Int) {

            binding.updateCloudRl.setOnClickListener {
                if (position != RecyclerView.NO_POSITION) {
                    dataList[position].let {
                        controlClickListener?.checkCloudPhone(
                            it,
                            position,
                            entering
                        )
                    }
                }
            }

            binding.updateCloudRl.setOnLongClickListener {
                true
            }

            // The loading indicator shows only for statuses 2, 4, 6, 8, 10 and 13. For example,
            // "3" or "11" hides it.
            val backupWait = listOf("2", "4", "6", "8", "10", "13")
            binding.loading.visibility =
                if (data.businessStatus != null && data.businessStatus in backupWait)
                    View.VISIBLE
                else
                    View.GONE

            // Every status that getItemViewType sends here matches one branch, so the state text
            // and icon are always set. Only "11" and "14" show the two action buttons. The last
            // branch hides them, so listeners left from an earlier bind of a recycled holder
            // cannot be tapped.
            when (data.businessStatus) {
                "11" -> {
                    binding.backCloudTv.visibility = View.VISIBLE
                    binding.backCloudTv.text = activity.getString(R.string.str_give_up)
                    binding.retCloudStateTv.text = activity.getString(R.string.str_retry)
                    binding.retCloudStateTv.visibility = View.VISIBLE
                    binding.updateCloudStateTv.text =
                        PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    binding.updateCloudStateIv.setBackgroundResource(R.mipmap.backups11)
                    // For "11", give-up and retry both call jumpToBuyProduct and differ only in
                    // the last argument, false or true.
                    binding.backCloudTv.setOnClickListener {
                        if (position != RecyclerView.NO_POSITION) {
                            dataList[position].let {
                                controlClickListener?.jumpToBuyProduct(
                                    it,
                                    position,
                                    false
                                )
                            }
                        }
                    }
                    binding.retCloudStateTv.setOnClickListener {
                        if (position != RecyclerView.NO_POSITION) {
                            dataList[position].let {
                                controlClickListener?.jumpToBuyProduct(
                                    it,
                                    position,
                                    true
                                )
                            }
                        }
                    }
                }

                "14" -> {
                    binding.backCloudTv.visibility = View.VISIBLE
                    binding.retCloudStateTv.visibility = View.VISIBLE
                    binding.backCloudTv.text = activity.getString(R.string.str_give_up)
                    binding.retCloudStateTv.text = activity.getString(R.string.str_retry)
                    binding.updateCloudStateTv.text =
                        PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    binding.updateCloudStateIv.setBackgroundResource(R.mipmap.backups14)
                    // For "14", the same two buttons go to the migrate confirm and migrate retry
                    // callbacks instead.
                    binding.backCloudTv.setOnClickListener {
                        if (position != RecyclerView.NO_POSITION) {
                            dataList[position].let {
                                controlClickListener?.replacePhoneDeviceConfirmMigrate(
                                    it,
                                    position
                                )
                            }
                        }
                    }
                    binding.retCloudStateTv.setOnClickListener {
                        if (position != RecyclerView.NO_POSITION) {
                            dataList[position].let {
                                controlClickListener?.replacePhoneDeviceRetryMigrate(
                                    it,
                                    position
                                )
                            }

                        }
                    }
                }

                "0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "13", "99" -> {
                    binding.backCloudTv.visibility = View.GONE
                    binding.retCloudStateTv.visibility = View.GONE
                    binding.updateCloudStateTv.text =
                        PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    // For these statuses the icon comes from PhoneUtils.backupIconRes, while "11"
                    // and "14" use fixed icons.
                    binding.updateCloudStateIv.setBackgroundResource(PhoneUtils.backupIconRes(data.businessStatus))
                }
            }

            binding.ivBuy.setOnClickListener {
                if (position != RecyclerView.NO_POSITION) {
                    dataList[position].let { controlClickListener?.onBuyClicked(it, position) }
                }
            }

            binding.ivSetting.setOnClickListener {
                if (position != RecyclerView.NO_POSITION) {
                    dataList[position].let { controlClickListener?.onControlClicked(it, position) }
                }
            }

            binding.deviceId.text = data.phoneAlias.orEmpty()

            if (data.specName.isNullOrEmpty()) {
                binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
            } else {
               if (TextUtils.equals(
                       "白金",
                       data.specName
                   )
               ) {
                   binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
               } else if (TextUtils.equals(
                       "钻石",
                       data.specName
                   )
               ) {
                   binding.deviceIcon.setBackgroundResource(R.mipmap.icon_dimon)
               } else {
                   binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
               }
            }

        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Built again on each call. It holds the codes the status holder handles in its last
        // branch plus "11" and "14".
        val businessStatusArray = listOf("0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "99")
        val b = businessStatusArray.contains(dataList[position].businessStatus)
        // A null or negative remainSeconds wins over status. For example, null with "11" gives
        // TYPE_ONE, 500 with "11" gives TYPE_TWO, and 500 with null or "1" gives TYPE_THREE.
        return if ((dataList[position].remainSeconds ?: -1) < 0) {
            TYPE_ONE
        } else {
            if (b) {
                TYPE_TWO
            } else {
                TYPE_THREE
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type. Only the normal holder gets the
     * activity here, because the others received it when they were built.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is FirstViewHolder -> {
                holder.bind(dataList[position], position)
            }

            holder is NormalViewHolder -> {
                holder.bind(dataList[position], activity, position)
            }

            holder is AbnormalViewHolder -> {
                holder.bind(dataList[position], position)
            }
        }
    }

    /**
     * Every holder gets the adapter's dataList reference and the listener set at this moment.
     * TYPE_THREE, and any unknown type, falls through to the normal layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ONE -> {
                val bD: ThumbnailFirstBinding = ThumbnailFirstBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                FirstViewHolder(bD, activity, dataList, mControlClickListener)
            }

            TYPE_TWO -> {
                val bD: ThumbnailAbnormalBinding = ThumbnailAbnormalBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                AbnormalViewHolder(bD, activity, dataList, mControlClickListener)
            }

            else -> {
                val bD: ThumbnailItemBinding = ThumbnailItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                NormalViewHolder(bD, dataList, mControlClickListener, this@ThumbnailAdapter)
            }
        }
    }

    /**
     * 更新数据
     */
    fun updateData(newData: List<CloudPhoneItem>) {
        // Clearing and refilling the same list keeps the reference held by existing holders valid,
        // so their click lookups read the new contents. notifyDataSetChanged then rebinds every
        // visible item. Passing dataList itself would empty it before the copy, leaving it empty.
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }
}
