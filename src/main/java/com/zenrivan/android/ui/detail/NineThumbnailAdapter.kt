/*
 * Shows a list of cloud phone items as cards, choosing one of three card layouts per item from its
 * remaining seconds and business status string. getItemViewType makes that choice,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the item and its
 * position to that holder's bind. Each holder keeps a reference to the adapter's own dataList and
 * to the listener as it stood when the holder was created. Click handlers read dataList at click
 * time, using the position captured at bind, and send the item to a ControlClickListener callback.
 * updateData refills that shared list in place and rebinds everything.
 */
package com.zenrivan.android.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NineThumbnailExpiredItemBinding
import app.binding.NineThumbnailItemBinding
import app.binding.NineThumbnailItemBinding2 as NineThumbnailNormalItemBinding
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

class NineThumbnailAdapter(
    private val activity: Activity,
    private val dataList: MutableList<CloudPhoneItem>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied into each holder when it is created, so holders built before setControlClickListener
     * is called keep the earlier value, possibly null, and their clicks then do nothing.
     */
    private var mControlClickListener: ControlClickListener? = null

    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder: TYPE_ONE for
     * expired, TYPE_TWO for abnormal and TYPE_THREE for normal cards.
     */
    companion object {
        private const val TYPE_ONE = 0
        private const val TYPE_TWO = 1
        private const val TYPE_THREE = 2
    }

    /**
     * A negative remaining time is checked before the status. For example, remainSeconds null
     * becomes -1 and gives TYPE_ONE whatever the status. remainSeconds 0 with status "11" gives
     * TYPE_TWO, since 0 is not below 0. remainSeconds 100 with status "1" gives TYPE_THREE.
     */
    override fun getItemViewType(position: Int): Int {
        val abnormalBusinessStatus =
            arrayOf("0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "99")

        val status = dataList[position].businessStatus
        val isContainedInList = abnormalBusinessStatus.contains(status)

        // A missing remainSeconds counts as -1, so the item is shown as expired.
        val remainSeconds = dataList[position].remainSeconds ?: -1L

        return when {
            remainSeconds < 0 -> TYPE_ONE
            isContainedInList -> TYPE_TWO
            else -> TYPE_THREE
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExpiredViewHolder -> holder.bind(dataList[position], position)
            is NormalViewHolder -> holder.bind(dataList[position], position)
            is AbnormalViewHolder -> holder.bind(dataList[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        // Any viewType other than TYPE_ONE or TYPE_TWO falls through to the normal card. That card
        // is the only one given the adapter itself.
        return when (viewType) {
            TYPE_ONE -> {
                val binding = NineThumbnailExpiredItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                ExpiredViewHolder(binding, activity, dataList, mControlClickListener)
            }

            TYPE_TWO -> {
                val binding =
                    NineThumbnailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AbnormalViewHolder(binding, activity, dataList, mControlClickListener)
            }

            else -> {
                val binding = NineThumbnailNormalItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                NormalViewHolder(binding, activity, dataList, mControlClickListener, this)
            }
        }
    }

    fun setControlClickListener(mControlClickListener: ControlClickListener?) {
        this.mControlClickListener = mControlClickListener
    }

    class ExpiredViewHolder(
        private val binding: NineThumbnailExpiredItemBinding,
        private val activity: Activity,
        val dataList: MutableList<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The card click does not call the listener itself. Confirming the dialog clicks ivBuy, so
         * both routes end in the same onBuyClicked call.
         */
        fun bind(data: CloudPhoneItem, position: Int) {
            binding.expiredRl.setOnClickListener {
                NewPhoneDialog(activity, "云机已到期，请立即续费？", "立即续费",
                    object : ConfirmListener {
                        override fun confirm() {
                            binding.ivBuy.performClick()
                        }
                    }).show()
            }

            binding.ivBuy.setOnClickListener {
                if (position != -1) {
                    controlClickListener?.onBuyClicked(dataList[position], position)
                }
            }
            // The text embeds the expireTime as returned by AppUtils.addThreeHours.
            val str = "云机已到期，在" + AppUtils.addThreeHours(data.expireTime) + "续费成功可继续使用"
            binding.expiredTime.text = str
            binding.deviceId.text = data.owlId.toString()
            // Only the second spec-name literal selects icon_dimon. An empty name, a null name or
            // any other value gets icon_gold.
            if (!TextUtils.isEmpty(data.specName)) {
                if (TextUtils.equals("白金", data.specName)) {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                } else if (TextUtils.equals("钻石", data.specName)) {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_dimon)
                } else {
                    binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
                }
            } else {
                binding.deviceIcon.setBackgroundResource(R.mipmap.icon_gold)
            }
        }
    }


    class NormalViewHolder(
        private val binding: NineThumbnailNormalItemBinding,
        private val activity: Activity,
        val dataList: MutableList<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?,
        val adapter: NineThumbnailAdapter
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Lives as long as this holder and is not reset by bind, so a recycled holder passes the
         * same flag to checkCloudPhone for whichever item it shows next.
         */
        private val entering = AtomicBoolean(false)
        private var currentRemainingSeconds: Long = -1L

        @SuppressLint("SetTextI18n")
        fun bind(data: CloudPhoneItem, position: Int) {
            // Three cases: relationType 1 with an accredit shows toRedit and the auth status,
            // relationType 1 without one hides all three views, and any other relationType uses
            // the ending background and shows redited instead.
            if (data.relationType == 1 && data.accredit != null) {
                binding.runningShow.setBackgroundResource(R.drawable.bg_cloud_running)
                binding.redited.visibility=View.GONE
                binding.toRedit.visibility=View.VISIBLE
                binding.isAuthStatus.visibility=View.VISIBLE
            } else if (data.relationType == 1 && data.accredit == null) {
                binding.isAuthStatus.visibility=View.GONE
                binding.redited.visibility=View.GONE
                binding.toRedit.visibility=View.GONE
                binding.runningShow.setBackgroundResource(R.drawable.bg_cloud_running)
            } else {
                binding.runningShow.setBackgroundResource(R.drawable.bg_cloud_ending)
                binding.isAuthStatus.visibility=View.VISIBLE
                binding.redited.visibility=View.VISIBLE
                binding.toRedit.visibility=View.GONE
            }

            binding.ivSetting.setOnClickListener {
                if (position != -1) {
                    controlClickListener?.onControlClicked(dataList[position], position)
                }
            }
            // 续费
            binding.tvRenew.setOnClickListener {
                if (position != -1) {
                    controlClickListener?.onBuyClicked(dataList[position], position)
                }
            }
            // Falls back to owlId when phoneAlias is null.
            binding.deviceName.text = (data.phoneAlias ?: data.owlId).toString()
            val accredit = data.accredit
            if (accredit != null) {
                // With no accredit the text is cleared, so a recycled holder does not keep the
                // previous item's date.
                binding.lastTime.text = accredit.expireTime + " 到期"
            } else {
                binding.lastTime.text = ""
            }
            currentRemainingSeconds = data.remainSeconds ?: -1L
            binding.nineRl.visibility = View.VISIBLE
            // A null remainSeconds is formatted as -1. Items sent to this holder by
            // getItemViewType always have a non-negative value.
            binding.tvRemain.text = activity.getString(R.string.str_remaining) + "：" +
                    PhoneUtils.formatDuration(data.remainSeconds ?: -1L)

            // Set on every bind, so styling left by an earlier item on a recycled view is reset.
            binding.tvRenew.setTextColor(activity.getColor(R.color.red_ff4e68))
            binding.layoutRemain.setBackgroundResource(R.drawable.shape_renew_bg)
            binding.tvContinueUse.visibility = View.VISIBLE


            // relationType 2 never shows the renew area. Otherwise the cutoff is 3 * 24 * 3600 =
            // 259200 seconds: 200000 shows layoutRemain and tvRenew, and 300000 hides them.
            if (data.relationType == 2) {
                binding.layoutRemain.visibility = View.GONE
                binding.tvRenew.visibility = View.GONE
            } else {
                if (currentRemainingSeconds <= 3 * 24 * 3600) {
                    binding.layoutRemain.visibility = View.VISIBLE
                    binding.tvRenew.visibility = View.VISIBLE
                } else {
                    binding.layoutRemain.visibility = View.GONE
                    binding.tvRenew.visibility = View.GONE
                }
            }


            // Logs the analytics event and then clicks cphIcon, so this path also ends in
            // checkCloudPhone.
            binding.tvContinueUse.setOnClickListener {
                MobclickAgent.onEvent(activity, "jixushiyongyunji")
                binding.cphIcon.performClick()
            }

            val density = activity.resources.displayMetrics.densityDpi
            // Multiplying before dividing keeps the fractional scale. At 480 dpi this gives
            // 480 * 55 / 160 = 165, and at 240 dpi it gives 82.
            val radius = density * 55 / DisplayMetrics.DENSITY_DEFAULT
            val blurTransformation =
                BlurBitmapTransformation(40, radius, 40, 40, activity)
            val roundedCornersTransformation =
                RoundedCornersTransformation(40, 40, 40, 40)
            // The same thumbnail is loaded twice: once blurred into fourImageBg and once with
            // rounded corners into cphIcon.
            ImageLoader.getInstance().loadBackground(data.thumbnail, binding.fourImageBg, blurTransformation)
            ImageLoader.getInstance().loadImage(data.thumbnail, binding.cphIcon, roundedCornersTransformation)

            binding.cphIcon.setOnClickListener {
                if (position != -1) {
                    controlClickListener?.checkCloudPhone(dataList[position], position, entering)
                }
            }

            // Returning true marks the long press as handled, so a long press on the icon does
            // nothing else.
            binding.cphIcon.setOnLongClickListener {
                true
            }
        }
    }


    class AbnormalViewHolder(

        private val binding: NineThumbnailItemBinding,
        private val activity: Activity,
        val dataList: MutableList<CloudPhoneItem>,
        private val controlClickListener: ControlClickListener?

    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept per holder across binds and passed to checkCloudPhone, as in NormalViewHolder.
         */
        private val entering = AtomicBoolean(false)
        fun bind(data: CloudPhoneItem, position: Int) {
            binding.updateCloudRl.setOnClickListener {
                if (position != -1) {
                    controlClickListener?.checkCloudPhone(
                        dataList[position], position,
                        entering
                    )
                }
            }

            binding.updateCloudRl.setOnLongClickListener {
                true
            }

            // Only the statuses listed here show the loading indicator. Every other abnormal
            // status hides it.
            when (data.businessStatus) {

                "2", "4", "6", "8", "10", "13" -> {
                    binding.loadingIndicator.visibility = View.VISIBLE
                }

                else -> {
                    binding.loadingIndicator.visibility = View.GONE
                }
            }
            // Every status that getItemViewType sends here is covered. "11" and "14" get their own
            // branches, and the rest share the first branch, which hides both action texts.
            when (data.businessStatus) {
                "0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "13", "99" -> {
                    binding.backCloudTv.visibility = View.GONE
                    binding.retCloudStateTv.visibility = View.GONE
                    binding.updateCloudStateTv.text =
                        PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    binding.updateCloudStateIv.setBackgroundResource(
                        PhoneUtils.backupIconRes(
                            data.businessStatus
                        )
                    )
                }


                // 展示重试按钮
                "11" -> {
                    binding.backCloudTv.visibility = View.VISIBLE
                    binding.backCloudTv.text = activity.getString(R.string.str_give_up)
                    binding.retCloudStateTv.text = activity.getString(R.string.str_retry)
                    binding.retCloudStateTv.visibility = View.VISIBLE
                    binding.updateCloudStateTv.text =
                        PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    binding.updateCloudStateIv.setBackgroundResource(R.mipmap.backups11)
                    binding.backCloudTv.setOnClickListener {
                        if (position != -1) {
                            controlClickListener?.jumpToBuyProduct(dataList[position], position, false)
                        }

                    }
                    binding.retCloudStateTv.setOnClickListener {
                        if (position != -1) {
                            controlClickListener?.jumpToBuyProduct(dataList[position], position, true)
                        }

                    }
                }

                // 展示重试按钮
                "14" -> {
                    binding.backCloudTv.visibility = View.VISIBLE
                    binding.retCloudStateTv.visibility = View.VISIBLE
                    binding.backCloudTv.text = activity.getString(R.string.str_give_up)
                    binding.retCloudStateTv.text = activity.getString(R.string.str_retry)
                    binding.updateCloudStateTv.text =
                        PhoneUtils.phoneStateTips(activity, data.businessStatus)
                    binding.updateCloudStateIv.setBackgroundResource(R.mipmap.backups14)
                    binding.backCloudTv.setOnClickListener {
                        if (position != -1) {
                            controlClickListener?.replacePhoneDeviceConfirmMigrate(dataList[position], position)
                        }
                    }
                    binding.retCloudStateTv.setOnClickListener {
                        if (position != -1) {
                            controlClickListener?.replacePhoneDeviceRetryMigrate(dataList[position], position)
                        }


                    }
                }
            }

            // 购买
            binding.ivBuy.setOnClickListener {
                if (position != -1) {
                    controlClickListener?.onBuyClicked(dataList[position], position)
                }
            }

            // 设备设置
            binding.ivSetting.setOnClickListener {
                if (position != -1) {
                    controlClickListener?.onControlClicked(dataList[position], position)
                }

            }
            // Same alias-or-owlId fallback as the normal card.
            binding.deviceName.text =
                (data.phoneAlias ?: data.owlId).toString()

        }
    }

    /**
     * Clears and refills the existing list rather than replacing it, because every holder reads
     * this same list object. notifyDataSetChanged then rebinds all cards, so the positions they
     * captured match the new contents.
     */
    fun updateData(newData: List<CloudPhoneItem>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }
}
