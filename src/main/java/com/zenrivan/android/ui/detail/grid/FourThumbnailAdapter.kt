/*
 * Shows a list of cloud phones as thumbnail cards in a RecyclerView and starts a remote session
 * when a card's icon is tapped. The adapter and every NormalViewHolder share one mutable dataList,
 * so click handlers read the item at the holder's current adapterPosition instead of the one
 * captured at bind time. Entering a phone takes two asynchronous steps: owlApi.checkPhone must
 * return code 0, then CloudPhoneConnector.connect must deliver a MediaEncryptContent, which
 * startPlay packs into an Intent for PlayActivity. The control listener is copied into each holder
 * at creation, so setControlClickListener has to run before holders are created.
 */
package com.zenrivan.android.ui.detail.grid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.PhoneUtils
import util.CloudPhoneConnector

import com.dalviza.cacloud.api.CaCloudCallback
import com.dalviza.cacloud.api.CaCloudClient
import com.dalviza.cacloud.api.CaInitializationParameters
import com.dalviza.cacloud.api.LineInformation
import com.dalviza.cacloud.api.MediaEncryptContent
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.login.CheckCodeResult
import com.zenrivan.android.api.model.toCloudPhone
import com.zenrivan.android.ui.detail.ControlClickListener
import com.zenrivan.android.ui.dialog.CloudExceptionDialog
import com.zenrivan.android.ui.widget.LoadingDialog
import com.zenrivan.android.ui.image.BlurBitmapTransformation
import com.zenrivan.android.ui.image.RoundedCornersTransformation
import com.zenrivan.android.ui.play.PlayActivity
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog

import java.util.concurrent.atomic.AtomicBoolean

import imageloader.ImageLoader

import api.ApiClient as OwlApi
import api.LoginPrefs

/**
 * Constructor arguments are handed unchanged to every holder created in onCreateViewHolder, so the
 * list, API client and activity seen by click handlers are the same instances the adapter holds.
 */
class FourThumbnailAdapter(
    private val activity: Activity,
    private val dataList: MutableList<CloudPhoneItem>,
    private val owlApi: OwlApi,
    private val parameters: CaInitializationParameters,
    private val caCloudClient: CaCloudClient
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means nothing is selected; it changes only through an item-view tap or
     * updateSelectedItem, and no rebind is requested when it does.
     */
    private var selectedPosition: Int = -1
    private var outDataList: List<CloudPhoneItem>? = null;
    /**
     * Read once per holder in onCreateViewHolder; a listener set later reaches only holders
     * created after that call.
     */
    private var mControlClickListener: ControlClickListener? = null

    class NormalViewHolder(
        itemView: View,
        val activity: Activity,
        private val owlApi: OwlApi,
        val dataList: MutableList<CloudPhoneItem>,
        val controlClickListener: ControlClickListener?,
        val adapter: FourThumbnailAdapter,
        val parameters: CaInitializationParameters,
        val caCloudClient: CaCloudClient
    ) : RecyclerView.ViewHolder(itemView) {
        val controlRoot: ImageView = itemView.findViewById(R.id.iv_setting)
        val refreshRoot: LinearLayout = itemView.findViewById(R.id.refresh_root)
        private var current: CloudPhoneItem? = null
        val fourBg: ImageView = itemView.findViewById(R.id.four_image_bg)
        val icon: ImageView = itemView.findViewById(R.id.cphIcon)
        /**
         * Stops a second tap from starting another check while one is in flight; the callbacks
         * below clear it when the attempt fails or after the play screen is started.
         */
        private val entering: AtomicBoolean = AtomicBoolean(false)
        val runningView: TextView = itemView.findViewById(R.id.running_show)
        val toReditView: TextView = itemView.findViewById(R.id.to_redit)
        val reditView: TextView = itemView.findViewById(R.id.redited)
        val iconCopy: ImageView = itemView.findViewById(R.id.list_icon_copy)
        val deviceName: TextView = itemView.findViewById(R.id.deviceName)
        val deviceId: TextView = itemView.findViewById(R.id.deviceId)
        val lastTime: TextView = itemView.findViewById(R.id.lastTime)
        val authStatus: LinearLayout = itemView.findViewById(R.id.is_auth_status)
        
        // 剩余时间和续费相关控件
        val remainLayout: LinearLayout = itemView.findViewById(R.id.layout_remain)
        val tvRemain: TextView = itemView.findViewById(R.id.tv_remain)
        val tvContinue: TextView = itemView.findViewById(R.id.tv_continue_use)
        val tvRenew: TextView = itemView.findViewById(R.id.tv_renew)
        
        // 保存当前剩余秒数
        private var currentRemainingSeconds: Long = -1

        @SuppressLint("UseCompatLoadingForDrawables")
        fun bind(data: CloudPhoneItem) {
            current = data
            // The position is read at click time, so after the list is reordered the listener gets
            // whatever item now sits at this row.
            controlRoot.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val currentItem = dataList[position]
                    controlClickListener?.onControlClicked(currentItem, position)
                }
            }
            // Falls back to owlId when no alias is set.
            deviceName.text = (data.phoneAlias ?: data.owlId).toString()
            deviceId.text = "云机ID：${data.owlId.toString()}"
            // Cleared first so a recycled holder doesn't keep the previous item's expiry text when
            // accredit is null.
            lastTime.text = ""
            data.accredit?.let {
                lastTime.text = "${it.expireTime} 到期"

            }
            
            // 1. 显示剩余时间
            currentRemainingSeconds = data.remainSeconds ?: -1
            tvRemain.text = "剩余：${PhoneUtils.formatDuration(data.remainSeconds ?: -1)}"
            
            // 2. 根据租赁类型和剩余时间显示续费区域
            // 规则：
            // - relationType == 2: 剩余时间<=3天时只显示剩余时间，不显示续费按钮
            // - 其他类型，remainSeconds <= 259200 (3天): 显示剩余时间和续费按钮
            // - remainSeconds > 259200 (3天): 都不显示
            if (data.relationType == 2) {
                if (currentRemainingSeconds <= 259200 ) {
                    remainLayout.visibility = View.VISIBLE
                } else {
                    remainLayout.visibility = View.GONE
                }
                tvRenew.visibility = View.GONE
            } else {
                // 剩余时间<=3天时显示续费按钮
                if (currentRemainingSeconds <= 259200) {  // 3天 = 259200秒
                    remainLayout.visibility = View.VISIBLE
                    tvRenew.visibility = View.VISIBLE
                } else {
                    remainLayout.visibility = View.GONE
                    tvRenew.visibility = View.GONE
                }
            }

            // Reuses the icon's click handler, so "continue" goes through the same
            // check-and-connect flow and the same entering guard.
            tvContinue.setOnClickListener {
                MobclickAgent.onEvent(activity, "jixushiyongyunji")
                icon.performClick()
            }

            // 点击续费按钮，触发购买/续费流程
            tvRenew.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val currentItem = dataList[position]
                    controlClickListener?.onBuyClicked(currentItem, position)
                }
            }
            iconCopy.setOnClickListener {
                val cmb =
                    itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies only the owlId as plain text, labelled "owlId".
                cmb.setPrimaryClip(ClipData.newPlainText("owlId", data.owlId.toString()))
                Toast.makeText(itemView.context, "云机ID已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
            }
            // 监听refreshRoot点击事件
            refreshRoot.setOnClickListener {
                refresh()

            }
            val dpi = activity.resources.displayMetrics
            // Integer division of the density by 160, so 480 dpi gives 3 and a 108 px radius,
            // while 240 dpi gives 1 and a 36 px radius.
            val densityDpi = dpi.densityDpi / 160
            val radiusInPx = 36 * densityDpi

            val blurTransformation = BlurBitmapTransformation(20, radiusInPx, 20, 20,activity)
            // 圆角处理
            val roundedCornersTransform = RoundedCornersTransformation(20, 20, 20, 20)
            // The same thumbnail is loaded twice: blurred into the card background and with
            // rounded corners into the icon.
            ImageLoader.getInstance().load(data.thumbnail, fourBg, blurTransformation)
            ImageLoader.getInstance().load(data.thumbnail, icon, roundedCornersTransform)
            icon.setOnClickListener {
                if (entering.get()) {
                    MLog.i("adapterOnClick entering")
                    return@setOnClickListener
                }
                entering.set(true)
                // A new dialog is made for each accepted tap; every outcome below dismisses it
                // except an API failure that arrives while the activity is finishing.
                val loadingDialog: LoadingDialog? = LoadingDialog(activity)
                loadingDialog?.show()
                // Step one: asks the server, with the stored member ID, whether this phoneId may
                // be entered; connection starts only from the success branch.
                owlApi.checkPhone(
                    LoginPrefs.getInstance().getMemberId(activity),
                    data.phoneId.toString(),
                    object : OwlApi.ApiCallback<CheckCodeResult?> {
                        override fun onApiFailure(code: Int, message: String?) {
                            // When the activity is finishing, nothing is reset: entering stays
                            // true and the dialog is left as it is.
                            if (activity.isFinishing == false) {
                                entering.set(false)
                                loadingDialog?.dismiss()
                                CloudExceptionDialog(activity,message ?: "进入失败").show()
                            }

                        }

                        override fun onApiResponse(result: CheckCodeResult?) {
                            // A code of 0 is the only success; any other code, or a null result,
                            // dismisses the dialog and clears the guard, and an error dialog
                            // appears only when the result carries a msg.
                            if (result?.code == 0) {
                                MobclickAgent.onEvent(activity, "dianjiyunji")
                                // Step two: requests signalling for the phone; the response
                                // carries the media connect token and line information that the
                                // play screen needs.
                                CloudPhoneConnector.connect(
                                    data.phoneId.toString(), object : CaCloudCallback<MediaEncryptContent> {
                                        // Shows the exception message in a toast; if the exception
                                        // is null, the text includes "null".
                                        override fun onSignalFailure(exception: Exception?) {
                                            Toast.makeText(
                                                itemView.context,
                                                "进入失败：${exception?.message}",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            loadingDialog?.dismiss()
                                            entering.set(false)
                                        }

                                        override fun onSignalResponse(response: MediaEncryptContent) {
                                            MLog.d("onSignalResponse======" + response.mediaConnect)
                                            loadingDialog?.dismiss()
                                            // Null phoneId, sn and instanceId become empty
                                            // strings, and the name falls back to the owlId as in
                                            // the card title.
                                            startPlay(
                                                response.mediaConnect,
                                                data.phoneId?.toString() ?: "",
                                                data.sn ?: "",
                                                data.instanceId ?: "",
                                                response.lineInformation,
                                                data.phoneAlias ?: data.owlId.toString(),
                                                data
                                            )
                                            // Cleared only after startActivity has been called, so
                                            // taps during the hand-off are still ignored.
                                            entering.set(false)
                                        }
                                    })
                            } else {
                                loadingDialog?.dismiss()
                                entering.set(false)
                                result?.msg?.let { it1 -> CloudExceptionDialog(activity,it1).show() }
                            }
                        }

                    })
            }
        }

        /**
         * Thresholds are strict, so exactly 86400 seconds gives "24小时" rather than one day, and 61
         * seconds gives "1分钟"; any negative value gives the long-term text.
         */
        private fun formatSeconds(seconds: Long): String {
            if (seconds < 0) return "长期有效"
            if (seconds > 86400) return "${seconds / 86400}天"
            if (seconds > 3600) return "${seconds / 3600}小时"
            if (seconds > 60) return "${seconds / 60}分钟"
            return "${seconds}秒"
        }





        /**
         * Each value travels as an Intent extra; lineInformation is turned into a JSON string with
         * Gson, and the item is passed through toCloudPhone().
         */
        fun startPlay(
            mediaConnect: String,
            phoneId: String,
            sn: String,
            instanceId: String,
            lineInformation: LineInformation,
            deviceName: String,
            phoneItem: CloudPhoneItem
        ) {
            val context = itemView.context
            val intent = Intent(itemView.context, PlayActivity::class.java).apply {
                putExtra("PHONE_ID", phoneId)
                putExtra("ROOM_TOKEN", mediaConnect)
                putExtra("SN", sn)
                putExtra("INSRANCE_ID", instanceId)
                putExtra("lineInformation", Gson().toJson(lineInformation))
                putExtra("DEVICE_NAME", deviceName)
                putExtra("CLOUD_PHONE", phoneItem.toCloudPhone())
            }
            // Started from the item view's context, which belongs to the hosting activity.
            context.startActivity(intent)
        }




        /**
         * Replaces the shared list's contents in place without notifying the adapter, then reports
         * the item now at this holder's position to the control listener.
         */
        fun updateData(newData: List<CloudPhoneItem>) {
            dataList.clear()
            dataList.addAll(newData)
            refresh()
            controlClickListener?.onControlClicked(dataList[adapterPosition], adapterPosition)
        }

        fun refresh(){
        }

    }

    /**
     * Read by the visibility helpers below to reach the layout manager.
     */
    private var mRecyclerView: RecyclerView? = null
    private var isScrolling = false
    val attachedHolders: List<NormalViewHolder> = ArrayList()

    /**
     * Calls refresh on each holder in attachedHolders.
     */
    fun refreshThumbnail(){
        attachedHolders.forEach {
            it.refresh()
        }
    }

    /**
     * Both ends are inclusive: with fully visible positions 2 to 4, position 4 counts and 5 does
     * not. The layout manager must be a LinearLayoutManager for the cast to succeed.
     */
    private fun isItemCompletelyVisible(position: Int): Boolean {
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager
        val firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        return firstCompletelyVisiblePosition <= position && position <= lastCompletelyVisiblePosition
    }

    /**
     * Walks from the first partly visible row to the last and takes the first one that is fully
     * visible. Example: rows 3 to 6 on screen with row 3 cut off selects 4; if none is fully
     * visible, selectedPosition keeps its old value.
     */
    private fun updateSelectedItem() {
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // 选中第一个完全可见的条目
        for (position in firstVisiblePosition..lastVisiblePosition) {
            if (isItemCompletelyVisible(position)) {
                selectedPosition = position
                break
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * bind runs first and sets text, images and remain views; the status views are set afterwards
     * from the same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as NormalViewHolder
        itemHolder.bind(dataList[position])

        val item = dataList[position]

// 1. 先检查是否可以转租（优先级最高）
        if (item.relationType == 1 && item.accredit != null) {
            itemHolder.runningView.setBackgroundResource(R.drawable.bg_cloud_ending)
            itemHolder.reditView.visibility = View.GONE
            itemHolder.toReditView.visibility = View.VISIBLE
            itemHolder.authStatus.visibility = View.VISIBLE
        }
// 2. 再检查是否在转租状态
        else if (item.relationType == 1 && item.accredit == null) {
            itemHolder.authStatus.visibility = View.GONE
            itemHolder.reditView.visibility = View.GONE
            itemHolder.toReditView.visibility = View.GONE
            itemHolder.runningView.setBackgroundResource(R.drawable.bg_cloud_ending)
        } else {
            // 其他状态的默认处理
            itemHolder.runningView.setBackgroundResource(R.drawable.bg_cloud_running)
            itemHolder.authStatus.visibility = View.VISIBLE
            itemHolder.reditView.visibility = View.VISIBLE
            itemHolder.toReditView.visibility = View.GONE
        }

        // Only records the tapped position; rows are not rebound, so nothing redraws to show the
        // selection.
        holder.itemView.setOnClickListener {
            val position = itemHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                selectedPosition = position
            }
        }
    }

    /**
     * The current mControlClickListener is copied into the holder here, so later changes to the
     * listener don't reach this holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.four_thumbnail_item_second_layout, parent, false)
        return NormalViewHolder(
            itemView = itemView,
            activity = activity,
            owlApi = owlApi,
            dataList = dataList,
            controlClickListener = mControlClickListener,
            this,
            parameters,
            caCloudClient
        )

    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
    }

    fun setControlClickListener(listener: ControlClickListener?) {
        mControlClickListener = listener
    }


    /**
     * Clears and refills the same list instance that the holders index, then rebinds every row. If
     * dataList itself is passed in, it ends up empty, because it is cleared before the copy.
     */
    fun updateData(newData: List<CloudPhoneItem>) {
        dataList.clear()
        dataList.addAll(newData)
        // 通知 RecyclerView 数据已更改
        notifyDataSetChanged()
    }
}
