/*
 * Shows cloud phone items as cards in a RecyclerView and opens a phone's streaming screen when its
 * thumbnail is tapped. The adapter owns the item list and passes that same list object to every
 * NormalViewHolder, so both sides read and change one shared list. The adapter also records which
 * holders are attached, so a thumbnail refresh reaches only on-screen cards. A selected position
 * is updated by item taps, by touches once attachToRecyclerView has run, and by scrolling coming
 * to rest. A thumbnail tap runs in order: a server check through OwlApi, then a connection through
 * CloudPhoneConnector, then a PlayActivity launch.
 */
package com.zenrivan.android.ui.detail.grid

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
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
import com.zenrivan.android.api.model.Accredit
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.toCloudPhone
import com.zenrivan.android.api.model.login.CheckCodeResult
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
 * The two cloud client arguments are passed unchanged to every holder the adapter creates.
 */
class NineThumbnailAdapter constructor(
    private val activity: Activity,
    private val dataList: MutableList<CloudPhoneItem>,
    private val owlApi: OwlApi,
    private val parameters: CaInitializationParameters,
    private val caCloudClient: CaCloudClient
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mRecyclerView: RecyclerView? = null
    /**
     * Changed from three places: an item view click, a touch down seen by the touch listener, and
     * the scroll listener once scrolling stops.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private var isScrolling = false
    private var outDataList: List<CloudPhoneItem>? = null
    private var mControlClickListener: ControlClickListener? = null
    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Holders currently attached to the window. The contains check in onViewAttachedToWindow keeps
     * each holder in the list at most once.
     */
    private val attachedHolders = ArrayList<NormalViewHolder>()

    /**
     * Returns the live list rather than a copy, so callers see later attach and detach changes.
     */
    fun getAttachedHolders(): List<NormalViewHolder> {
        return attachedHolders
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is NormalViewHolder && !attachedHolders.contains(holder)) attachedHolders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
    }

    /**
     * The listener is handed to each holder when it is created, so holders made before this call
     * keep the old value.
     */
    fun setControlClickListener(mControlClickListener: ControlClickListener?) {
        this.mControlClickListener = mControlClickListener
    }

    fun setPublicData(list: List<CloudPhoneItem>){
        this.outDataList = list
    }
    /**
     * Every holder comes from onCreateViewHolder, so the cast to NormalViewHolder holds. bind runs
     * first and bindIsRediting then sets visibilities for the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NormalViewHolder).apply {
            bind(dataList.get(position))
            bindIsRediting(position)
        }
    }

    /**
     * Picks one of three card states. relationType 1 with an accredit uses the ending background
     * and shows the auth status and to-redit views. relationType 1 without an accredit uses the
     * same background but hides those three views. Any other relationType uses the running
     * background and shows the auth status and redit views.
     */
    private fun NormalViewHolder.bindIsRediting(position: Int){
        val  item = dataList.get(position)
        if (item.relationType == 1 &&item.accredit != null){
            //正在编辑的
            runningView.setBackgroundResource(R.drawable.bg_cloud_ending)
            reditView.visibility = View.GONE
            toReditView.visibility = View.VISIBLE
            authStatus.visibility = View.VISIBLE
        }else if (item.relationType == 1 &&item.accredit == null){
            authStatus.visibility = View.GONE
            reditView.visibility = View.GONE
            toReditView.visibility = View.GONE
            runningView.setBackgroundResource(R.drawable.bg_cloud_ending)
        }else{
            //正在运行的
            runningView.setBackgroundResource(R.drawable.bg_cloud_running)
            authStatus.visibility = View.VISIBLE
            reditView.visibility = View.VISIBLE
            toReditView.visibility = View.GONE




        }
    }
    /**
     * Item views are inflated with attachToRoot false because the RecyclerView attaches them
     * itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return NormalViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.nine_thumbnail_item_second_layout,
                parent,
                false
            ), activity,owlApi, dataList,mControlClickListener, this,parameters,caCloudClient
        ).also {
            val holder = it
            it.itemView.setOnClickListener {
                // The position is read when the click happens, not when the holder is created,
                // because a recycled holder shows different positions over time.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) selectedPosition = pos
            }
        }
    }

    /*
     *
     *   替换数据并刷新列表
     * */
    fun updateData(newData: List<CloudPhoneItem>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }
    /**
     * Only attached holders are refreshed. Holders in the recycled pool are bound again before
     * they return to the screen.
     */
    fun refreshThumbnail() {
        for (holder in attachedHolders) {
            holder.refresh()
        }
    }
    /**
     * Call this once the RecyclerView has a LinearLayoutManager, because updateSelectedItem casts
     * the layout manager to that type.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        mRecyclerView = recyclerView

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // On a touch down, selects the child under the finger, or NO_POSITION if the touch
                // lands between items. Returning false lets the gesture still reach the item
                // views.
                if (e.action == MotionEvent.ACTION_DOWN) {
                    selectedPosition =
                        rv.findChildViewUnder(e.x, e.y)?.let { mRecyclerView?.getChildAdapterPosition(it) }
                            ?: RecyclerView.NO_POSITION
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // 不需要处理
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // 不需要处理
            }
        })

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Selection is updated only when scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelectedItem()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
    }

    /**
     * Selects the first visible item that is also fully visible. For example, if items 3 to 6 are
     * visible and 4 to 5 are fully visible, it selects 4. If none is fully visible, the old
     * selection stays.
     */
    private fun updateSelectedItem() {
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // 遍历当前可见的子项
        for (i in firstVisibleItem..lastVisibleItem) {
            if (isItemCompletelyVisible(i)) {
                // 找到第一个完全可见的子项并更新选中状态
                selectedPosition = i
                break
            }
        }
    }

    /**
     * On an empty list both bounds are NO_POSITION (-1). The range is then -1..-1, so only
     * NO_POSITION counts as fully visible.
     */
    private fun isItemCompletelyVisible(position: Int): Boolean {
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

        // 检查该子项是否完全可见
        return position in firstCompletelyVisibleItem..lastCompletelyVisibleItem
    }

    /**
     * Holds the views of one card and wires its click paths. dataList is the adapter's own list,
     * so the holder looks items up by adapterPosition when a click happens.
     */
    class NormalViewHolder(
        itemView: View,
        activity: Activity,
        private val owlApi: OwlApi,
        val dataList: MutableList<CloudPhoneItem>,
        val controlClickListener: ControlClickListener?,
        val adapter: NineThumbnailAdapter,
        val parameters: CaInitializationParameters,
        val caCloudClient : CaCloudClient
    ) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView
        val fourBg: ImageView
        val deviceName: TextView
        val deviceId: TextView
        val runningView: TextView
        val toReditView: TextView
        val reditView: TextView
        val controlRoot: ImageView
        val refreshRoot: LinearLayout
        private val activity: Activity
        private var current: CloudPhoneItem? = null
        val iconCopy: ImageView
        val lastTime: TextView
        /**
         * Set while an entry attempt is running, so repeated taps on the thumbnail cannot start a
         * second check or connection.
         */
        private val entering = AtomicBoolean(false)
        val remainLayout: LinearLayout
        val tvRemain: TextView
        val tvContinue: TextView
        val tvRenew: TextView
        /**
         * -1 stands for no remaining time reported. It comes from a null remainSeconds.
         */
        private var currentRemainingSeconds: Long = -1 // 当前剩余秒数
        val authStatus : LinearLayout  //是否授权状态

        init {
            authStatus = itemView.findViewById(R.id.is_auth_status)
            refreshRoot = itemView.findViewById(R.id.refresh_root)
            fourBg = itemView.findViewById(R.id.four_image_bg)
            controlRoot = itemView.findViewById(R.id.iv_setting)
            icon = itemView.findViewById(R.id.cphIcon)
            deviceName = itemView.findViewById(R.id.deviceName) as TextView
            deviceId = itemView.findViewById(R.id.deviceId) as TextView
            iconCopy = itemView.findViewById<View>(R.id.list_icon_copy) as ImageView
            runningView = itemView.findViewById(R.id.running_show) as TextView
            toReditView = itemView.findViewById(R.id.to_redit) as TextView
            reditView = itemView.findViewById(R.id.redited) as TextView
            lastTime = itemView.findViewById(R.id.lastTime) as TextView
            this.activity = activity
            remainLayout = itemView.findViewById(R.id.layout_remain)
            tvRemain = itemView.findViewById(R.id.tv_remain)

            tvContinue = itemView.findViewById(R.id.tv_continue_use)
            tvRenew = itemView.findViewById(R.id.tv_renew)


        }

        private fun formatSeconds(seconds: Long): String {
            return when {
                seconds < 0 -> "长期有效"
                seconds > 86400 -> "${seconds / 86400}天" // 大于1天
                seconds > 3600 -> "${seconds / 3600}小时" // 大于1小时
                seconds > 60 -> "${seconds / 60}分钟" // 大于1分钟
                else -> "${seconds}秒"
            }
        }


        /**
         * Each bind sets all listeners again. The listeners for control, renew and continue read
         * the item at click time, while the thumbnail, copy and entry paths use the data passed to
         * this call.
         */
        fun bind(data: CloudPhoneItem) {
            current = data

            controlRoot.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val item = dataList[pos]
                    controlClickListener?.onControlClicked(item, pos)
                }
            }
            tvRenew.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val item = dataList[pos]
                    controlClickListener?.onBuyClicked(item, pos)
                }
            }
            // Uses the alias when there is one, or falls back to owlId.
            deviceName.text = (data.phoneAlias ?: data.owlId).toString()
            deviceId.text = "云机ID：${data.owlId}"

            val accredit: Accredit? = data.accredit
            if (accredit != null){
                lastTime.text = "${accredit.expireTime} 到期"
            } else {
                lastTime.text = ""
            }

            val  relationType = data.relationType
            // 1. 初始化剩余时间
            currentRemainingSeconds = data.remainSeconds ?: -1
            // 2. 更新UI显示
            tvRemain.text = "剩余：${PhoneUtils.formatDuration(data.remainSeconds ?: -1)}"
            // 3. 控制显示状态
            if (relationType == 2) {
                if (currentRemainingSeconds <= 3 * 24 * 60 * 60) { // 剩余3天以内
                    remainLayout.visibility = View.VISIBLE
                } else {
                    remainLayout.visibility = View.GONE
                }
                tvRenew.visibility = View.GONE
            } else if (currentRemainingSeconds <= 3 * 24 * 60 * 60) { // 剩余3天以内
                remainLayout.visibility = View.VISIBLE
                tvRenew.visibility = View.VISIBLE
            } else {
                remainLayout.visibility = View.GONE
                tvRenew.visibility = View.GONE
            }
            // 正在使用云机的点击事件
            tvContinue.setOnClickListener{


                MobclickAgent.onEvent(activity, "jixushiyongyunji");

                // Continuing goes through the thumbnail click path, so it uses the same entering
                // guard and server checks.
                icon.performClick()
            }



            iconCopy.setOnClickListener {
                val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("owlId", data.owlId.toString())
                clipboard.setPrimaryClip(clip)
                Toast.makeText(itemView.context, "云机ID已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
            }

            refreshRoot.setOnClickListener {
                refresh();
            }
            val densityDpi = activity.resources.displayMetrics.densityDpi
            // Integer division truncates before multiplying. A densityDpi of 480 gives 3 * 55 =
            // 165, and 420 gives 2 * 55 = 110.
            val newDpi = densityDpi / 160 * 55
            val radius = 20
            val sampling = 20
            val blurTransformation =
                BlurBitmapTransformation(radius, newDpi, sampling, sampling, activity)
            val rounded = RoundedCornersTransformation(20, 20, 20, 20)
            // The same thumbnail is loaded twice: blurred as the card background and with rounded
            // corners as the icon.
            ImageLoader.getInstance().load(data.thumbnail, fourBg, blurTransformation)
            ImageLoader.getInstance().loadRounded(data.thumbnail, icon, rounded)
            icon.setOnClickListener {
                if (entering.get()) {
                    MLog.i("adapterOnClick entering")
                    return@setOnClickListener
                }
                // The flag is cleared again on the API failure path, on a nonzero result code, on
                // a signal failure, and after startPlay.
                entering.set(true)

                val progressDialog = LoadingDialog(activity)
                progressDialog.show()


                // Step one of entry: the server must answer code 0 for this member and phoneId
                // before any connection is tried.
                owlApi.checkPhone(LoginPrefs.getInstance().getMemberId(activity), data.phoneId.toString(), object : OwlApi.ApiCallback<CheckCodeResult> {
                    override fun onApiFailure(localCode: Int, errorMsg: String?) {
                        if (activity != null && !activity.isFinishing) {
                            entering.set(false)
                            progressDialog.dismiss()
                            CloudExceptionDialog(
                                activity, errorMsg?:"进入失败"
                            ).show()
                        }
                    }
                    override fun onApiResponse(response: CheckCodeResult?) {
                        if (response?.code == 0) {

                            // Step two of entry: connect to the phone. A signal response gives the
                            // media connection and line information that startPlay needs.
                            MobclickAgent.onEvent(activity, "dianjiyunji");

                            CloudPhoneConnector.connect(
                                data.phoneId.toString(),
                                object :CaCloudCallback<MediaEncryptContent> {
                                    override fun onSignalFailure(cause: Exception?) {
                                        progressDialog.dismiss()
                                        Toast.makeText(itemView.context, "进入失败：${cause?.message}", Toast.LENGTH_SHORT).show()
                                        entering.set(false)                                    }

                                    override fun onSignalResponse(content: MediaEncryptContent) {
                                        MLog.d("onSignalResponse======${content.mediaConnect}")
                                        // Null ids become empty strings, because startPlay needs
                                        // non-null String values.
                                        val phoneId = data.phoneId ?: ""
                                        val sn = data.sn ?: ""
                                        val instanceId = data.instanceId ?: ""
                                        val phoneName = data.phoneAlias ?: data.owlId.toString()
                                        progressDialog.dismiss()

                                        startPlay(content
                                            .mediaConnect, phoneId.toString(), sn, instanceId,
                                            content.lineInformation,
                                            phoneName.toString(),
                                            data,)
                                        entering.set(false)

                                    }
                                }
                            )
                        } else {
                            entering.set(false)
                            progressDialog.dismiss()
                            if (response != null && activity != null && !activity.isFinishing) {
                                CloudExceptionDialog(activity, response.msg ?: "").show()
                            }
                        }
                    }
                })
            }
        }




        /**
         * Replaces the contents of the list shared with the adapter, then reports the item now at
         * this holder's position to the control listener.
         */
        fun updateData(newData: List<CloudPhoneItem>) {
            dataList.clear()
            dataList.addAll(newData)
            refresh()
            this.controlClickListener?.onControlClicked(
                dataList.get(adapterPosition),
                adapterPosition
            )
        }

        /**
         * Puts the connection details into the PlayActivity intent as extras. lineInformation goes
         * in as a Gson JSON string, and the item goes in as its toCloudPhone conversion. The
         * activity starts from the item view's context.
         */
        fun startPlay(
            mediaConnect: String,
            phoneId: String,
            sn: String,
            instanceId: String,
            lineInformation: LineInformation,
            deviceName: String,
            phoneItem: CloudPhoneItem,
        ) {

            val context = itemView.context
            val intent = Intent(itemView.context, PlayActivity::class.java)
            intent.putExtra("PHONE_ID", phoneId)
            intent.putExtra("ROOM_TOKEN", mediaConnect)
            intent.putExtra("SN", sn)
            intent.putExtra("INSRANCE_ID", instanceId)
            intent.putExtra(
                "lineInformation",
                Gson().toJson(lineInformation)
            )
            intent.putExtra("DEVICE_NAME", deviceName)
            intent.putExtra("CLOUD_PHONE", phoneItem.toCloudPhone() )
            context.startActivity(intent)
        }


        fun refresh() {
        }
    }
}
