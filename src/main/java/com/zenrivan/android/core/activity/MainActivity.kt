/*
 * Hosts the three-page home screen and acts as the hub for cloud-phone actions. Taps on the
 * thumbnail page go through controlClickListener, and commands from the control sheet go through
 * CommandDispatcher; both lead to ApiClient requests, confirmation dialogs or other activities.
 * onCreate sets things up in a fixed order: the API client, then the view model whose flow fills
 * the notification cache, the upgrade check, the notification fetch, a member WebSocket that can
 * force a logout, and last the ViewPager2 with its TabLayoutMediator. selectedCloudPhone and
 * clickedPosition are shared state: the tap handlers set them, and later commands, activity
 * results, authorization and revoke requests read them. Most ApiClient outcomes are shown through
 * main-thread Handler posts and EventBus events.
 */
package com.zenrivan.android.core.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter


import app.binding.MainLayoutBinding
import app.binding.RedemptionOrderDialogBinding
import app.core.AppUtils
import app.core.PhoneUtils
import app.core.RomUtils
import app.core.showToast
import app.upload2.UploadViewModel
import app.upload2.UploadViewModelFactory

import api.ApiClient
import api.ApiConfig
import api.ApiClient.ApiCallback
import api.LoginPrefs

import channel.ChannelUtils

import cn.jpush.android.api.JPushInterface

import com.dalviza.cacloud.api.LineInformation
import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.NotifyItem
import com.zenrivan.android.api.model.NotifyResult
import com.zenrivan.android.api.model.VersionInfo
import com.zenrivan.android.api.model.auth.AuthCloudPhonePerRequest
import com.zenrivan.android.api.model.auth.RevokeAuthPhoneRequest
import com.zenrivan.android.api.model.auth.RevokeAuthPhoneResult
import com.zenrivan.android.api.model.auth.SelfInfoResult
import com.zenrivan.android.api.model.phone.ReplacePhoneDeviceListItem
import com.zenrivan.android.api.model.toCloudPhone
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.db.model.NotifyRepository
import com.zenrivan.android.ui.auth.CloudAuthActivity
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.detail.ControlClickListener
import com.zenrivan.android.ui.detail.ThumbnailFragment
import com.zenrivan.android.ui.dialog.AuthPhoneDialogListener
import com.zenrivan.android.ui.dialog.CheckCloudDialog
import com.zenrivan.android.ui.dialog.CloudConfirmDialog
import com.zenrivan.android.ui.dialog.CloudDpiChangeDialog
import com.zenrivan.android.ui.interface_.CloudPhoneControlDialogListener
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.CustomDialogVersion
import com.zenrivan.android.ui.widget.LoadingDialog
import com.zenrivan.android.ui.dialog.NotifyDialog
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.event.NewMessageEvent
import com.zenrivan.android.ui.group.ChangeFragmentListener
import com.zenrivan.android.ui.group.MoveGroupActivity
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.main.AddGroupDialog
import com.zenrivan.android.ui.main.CloudPhoneControlDialog
import com.zenrivan.android.ui.mine.FragmentMineLogin
import com.zenrivan.android.ui.onephone.OnePhoneActivity
import com.zenrivan.android.ui.onephone.OnePhoneData
import com.zenrivan.android.ui.pay.CloudRenewActivity
import com.zenrivan.android.ui.pay.PayFragment
import com.zenrivan.android.ui.play.PlayActivity
import com.zenrivan.android.ui.replacephone.ChangePhoneActivity
import com.zenrivan.android.ui.settings.MyDownloader
import com.zenrivan.android.ui.upload.FileListActivity
import com.zenrivan.android.ui.upload.UploadManageActivity
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.DeviceUtil
import com.xw.helper.utils.MLog

import core.BaseWebSocket

import download.DownloadListener

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import message.WebSocketMessage

import okhttp3.Response

import org.json.JSONObject

import retrofit2.Call

import installer.ApkInstaller

import websocket.WebSocketStatusListener

/**
 * Implements AuthPhoneDialogListener through onSubmit. It is also the
 * CloudPhoneControlDialogListener that onControlClicked registers on each control dialog.
 * onRefreshUI is one of these overrides, and it is also called directly after a successful
 * authorization or revoke.
 */
class MainActivity : AutoSizeActivity(), AuthPhoneDialogListener, CloudPhoneControlDialogListener {
    companion object {
    }

    /**
     * Built and connected in onCreate and torn down in onDestroy. Because it is lateinit,
     * onDestroy assumes that onCreate got as far as building it.
     */
    private lateinit var baseWebSocket: BaseWebSocket
    /**
     * Request id sent by revokeAuthorization. onCreate sets a first value, and the cancal_auth
     * command replaces it before each revoke confirmation, so repeated revokes carry distinct ids.
     */
    private lateinit var uuid: String
    /**
     * Created in onCreate before fetchNotifications runs. This order matters because
     * showNotifyDialog calls viewModel.upload for every message it visits.
     */
    private lateinit var viewModel: UploadViewModel
    /**
     * Assigned only inside the runnable posted by showNewVersionAvailable. The download listener
     * callbacks use it, which works because the download starts only from the submit button, after
     * the assignment has run.
     */
    private lateinit var progressDialog: AlertDialog
    private lateinit var fragmentManager: FragmentManager
    /**
     * Constructed first in onCreate. Every ApiClient request in this class goes through this
     * instance, including checkForUpgrade and fetchNotifications later in onCreate.
     */
    private lateinit var owlApi: ApiClient


    /**
     * Latest redeem request from the renew dialog, kept so that cancelling that dialog can abort
     * it. Each click on the redeem button overwrites it.
     */
    private var pendingCall: Call<*>? = null

    /**
     * Shows a redeem-code dialog for one phone and sends the entered code, the member id from
     * LoginPrefs and the phone id through owlApi.redeemCode. ExchangeCallback receives the
     * binding, the button and the dialog, so the outcome and any closing of the dialog are handled
     * there.
     */
    private fun showRenewDialog(phoneId: Long) {
        val binding =
            RedemptionOrderDialogBinding.inflate(
                layoutInflater,
                null,
                false
            )
        val dialog =
            AlertDialog.Builder(this)
                .setTitle("续费")
                .setView(binding.root)
                .setPositiveButton("兑换", null)
                .setNegativeButton("退出", null)
                .create()
        // Outside taps cannot cancel the dialog, so only the back key cancels it. The negative
        // button dismisses rather than cancels, so it never reaches the cancel listener below and
        // does not abort pendingCall.
        dialog.setCanceledOnTouchOutside(false)

        // show() must run before getButton, because AlertDialog creates its buttons when it is
        // first shown; calling getButton earlier returns null.
        dialog.show()
        dialog.setOnCancelListener {
            pendingCall?.cancel()
        }
        // Replacing the positive button's click listener after show keeps the dialog open when the
        // button is clicked. A listener passed to setPositiveButton would dismiss the dialog
        // automatically.
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setOnClickListener { button ->
            val redeemCode = binding.redeemCodeInput.text.toString()
            // 禁用各个组件，直至执行完成
            binding.redeemCodeInput.isEnabled = false
            // The input field and the button stay disabled from here on. This method never
            // re-enables them; that is left to ExchangeCallback, which holds both the binding and
            // the button.
            button.isEnabled = false
            pendingCall = owlApi.redeemCode(
                LoginPrefs.getInstance().getMemberId(this),
                redeemCode,
                phoneId,
                ExchangeCallback(
                    activity = this,
                    redeemBinding = binding,
                    view = button,
                    dialog = dialog,
                ),
            )
        }
    }

    /**
     * Walks messages from index and shows at most one dialog. A message is skipped when
     * popFrequency is 3 and isShow is true, or when popFrequency is 2 and time equals
     * AppUtils.getCurrentDate(). A skipped message recurses to the next index, while a shown
     * message ends the walk. Example: for [A(3, already shown), B(1), C(1)], A is skipped, B is
     * shown and C is never reached. Every visited message goes to viewModel.upload after any
     * recursion returns, so B is uploaded before A.
     */
    private fun showNotifyDialog(
        messages: List<NotifyItem>,
        index: Int,
    ) {
        val type = messages.get(index).contentType
        // toString turns a null title or content into the text "null".
        val title = messages.get(index).title.toString()
        val content = messages.get(index).content.toString()
        // index must be valid here. showNotifications starts at 0 only for a non-empty list, and
        // both recursive calls first check that index + 1 < size.
        if (messages.get(index).popFrequency == 3 && messages.get(index).isShow == true) {
            //只弹一次
            Log.e("lyt", "只弹一次:" + messages.get(index).isShow)
            if (index + 1 < messages.size) {
                showNotifyDialog(messages, index + 1)
            }
        } else if (messages.get(index).popFrequency == 2 && messages.get(index).time == AppUtils.getCurrentDate()) {
            Log.e("lyt", "每天弹一次:" + messages.get(index).time + "--" + AppUtils.getCurrentDate())
            if (index + 1 < messages.size) {
                showNotifyDialog(messages, index + 1)
            }
        } else {
            Log.e("lyt", "弹窗${messages.get(index).popFrequency}")
            // A contentType of 2 picks dialog_style_item1; any other value picks
            // dialog_style_item2.
            val layoutId = if (type == 2) R.layout.dialog_style_item1 else R.layout.dialog_style_item2
            NotifyDialog(
                this, R.style.CustomDialog,
                layoutId, false, title, content, type,
            )
                .setOnClickSubmitListener {
                    it.dismiss()
                }
                .show()
        }
        // Runs for skipped and shown messages alike, and only after any deeper recursion has
        // returned.
        viewModel.upload(messages.get(index))
    }


    /**
     * toMutableList makes a separate copy, so the caller's list keeps its order. Sorting is
     * skipped for a single element, and an empty list shows nothing and uploads nothing.
     */
    private fun showNotifications(apiMessages: List<NotifyItem>) {
        if (apiMessages.size > 0) {
            val localMessages = apiMessages.toMutableList()
            if (localMessages.size > 1) {
                localMessages.sortWith(NotifyPriorityComparator())
            }
            //弹窗
            Log.e("lyt", "弹窗大小:" + apiMessages.size)
            showNotifyDialog(localMessages, 0)
        }
    }

    /**
     * Uses the caller's AtomicBoolean as an entry guard: once the flag is set, later calls return
     * at once. Otherwise it sets the flag, shows a LoadingDialog and asks owlApi.checkPhone about
     * the phone. The flag and the dialog both go to CheckCodeCallback. This method never clears
     * the flag or dismisses the dialog itself.
     */
    fun enterCloudPhone(
        cloudPhone: CloudPhoneItem,
        position: Int,
        entering: AtomicBoolean,
    ) {
        if (entering.get()) return
        entering.set(true)
        val loadingDialog = LoadingDialog(this)
        loadingDialog.show()
        owlApi.checkPhone(
            LoginPrefs.getInstance().getMemberId(this),
            cloudPhone.phoneId.toString(),
            CheckCodeCallback(
                entering,
                this,
                loadingDialog,
                cloudPhone,
            ),
        )
    }

    /**
     * Given to ThumbnailFragment so that it can switch pages from code. Of its three methods, only
     * moveTo does anything.
     */
    val changeFragmentListener: ChangeFragmentListener =
        object : ChangeFragmentListener {
            // Detaches the mediator, moves the pager and selects the tab directly, then reattaches
            // 200 ms later on the main looper. On reattach, the mediator rebuilds the tabs through
            // the configuration strategy set in onCreate, which restores the custom tab views. The
            // isAttached checks matter because the mediator refuses a second attach.
            override fun moveTo(position: Int) {
                if (tabLayoutMediator.isAttached) {
                    tabLayoutMediator.detach()
                }
                binding.viewPager.currentItem = position
                binding.tabLayout.getTabAt(position)?.select()
                // This is a new Handler, not the mainHandler field. onDestroy's
                // removeCallbacksAndMessages therefore does not cancel this pending attach.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.postDelayed(
                    {
                        if (!tabLayoutMediator.isAttached) {
                            tabLayoutMediator.attach()
                        }
                    },
                    200,
                )
            }

            override fun moveTabLine() {
            }

            override fun selectChange(fragment: Fragment) {
            }
        }

    private lateinit var binding: MainLayoutBinding

    /**
     * Accessors for code that holds a MainActivity reference. They return the ApiClient and the
     * binding set up in onCreate.
     */
    fun getOwlApi(): ApiClient = owlApi

    fun getBinding(): MainLayoutBinding = binding

    /**
     * Throws UninitializedPropertyAccessException until one of the tap handlers has set
     * selectedCloudPhone.
     */
    fun getSelectedCloudPhone(): CloudPhone = selectedCloudPhone
    /**
     * Time of the back press that last showed the exit toast. A value of 0 means no such press
     * yet.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Window, in milliseconds, within which a second back press closes the activity.
     */
    private val exitIntervalTime = 2000L

    /**
     * Reruns two login-dependent steps from onCreate when the activity receives a new intent:
     * recomputing the guide flag, and resuming JPush for a user who is past the first login.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.d("MainActivity", "main activity onNewIntent")

        shouldShowGuide = !LoginPrefs.getInstance().isLogin(this)

        if (!LoginPrefs.getInstance().isFirstLogin(this)) {
            //恢复极光推送
            if (JPushInterface.isPushStopped(this)) {
                JPushInterface.resumePush(this)
            }
        }
    }

    /**
     * Only this Handler's queue is cleared in onDestroy. The Handlers created elsewhere in the
     * class are separate instances and are not cleared.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Passed to ThumbnailFragment in onCreate. Most of its methods set selectedCloudPhone and
     * clickedPosition, which later commands and onActivityResult read.
     */
    private val controlClickListener =
        object : ControlClickListener {
            // Decides from businessStatus whether the phone may be entered. Statuses 0, 2, 4, 6
            // and 8 show the state text; 10, 12 and 13 show fixed messages; all of these return
            // without entering. Status 14 opens CheckCloudDialog and returns, leaving entry to the
            // dialog's confirm. Statuses 3, 5, 7, 9 and 11 request a status refresh and then
            // enter. Any other status enters directly. Example: "5" passes the first when, gets
            // refreshed, then reaches enterCloudPhone.
            override fun checkCloudPhone(
                cloudPhoneItem: CloudPhoneItem,
                position: Int,
                entering: AtomicBoolean,
            ) {
                when (cloudPhoneItem.businessStatus) {
                    "0", "2", "4", "6", "8" -> {
                        Toast.makeText(
                            this@MainActivity,
                            this@MainActivity.getString(
                                R.string.str_cloud_phone_states,
                                PhoneUtils.phoneStateText(this@MainActivity, cloudPhoneItem.businessStatus),
                            ),
                            Toast.LENGTH_SHORT,
                        ).show()
                        return
                    }
                    "10", "12" -> {
                        Toast.makeText(this@MainActivity, "云机正在备份，不能进入", Toast.LENGTH_SHORT).show()
                        return
                    }
                    "13" -> {
                        Toast.makeText(this@MainActivity, "云机正在迁移数据，不能进入", Toast.LENGTH_SHORT).show()
                        return
                    }
                    "14" -> {
                        CheckCloudDialog(
                            this@MainActivity,
                            object :
                                ConfirmListener {
                                // Confirming selects the phone, requests a status refresh and then
                                // enters it, passing the same entry guard.
                                override fun confirm() {
                                    replacePhoneDeviceConfirmMigrate(cloudPhoneItem, position)
                                    enterCloudPhone(cloudPhoneItem, position, entering)
                                }

                                // The state argument is ignored. This path only asks for a
                                // migration retry and does not enter the phone.
                                override fun confirm(state: Int) {
                                    replacePhoneDeviceRetryMigrate(cloudPhoneItem, position)
                                }

                                override fun cancel() {
                                    super.cancel()
                                }
                            },
                        ).show()
                        return
                    }
                }
                when (cloudPhoneItem.businessStatus) {
                    "3", "5", "7", "9", "11" -> {
                        cloudPhoneItem.phoneId?.let { refreshPhoneStatus(it.toLong()) }
                    }
                }
                enterCloudPhone(cloudPhoneItem, position, entering)
            }

            // Selects the phone and requests a status refresh when phoneId is set. Only when
            // ischange is true does it open ChangePhoneActivity with request code 100.
            // onActivityResult then handles the result using the selectedCloudPhone set here.
            override fun jumpToBuyProduct(
                cloudPhoneItem: CloudPhoneItem,
                position: Int,
                ischange: Boolean,
            ) {
                var mCloudPhone = cloudPhoneItem.toCloudPhone()
                selectedCloudPhone = mCloudPhone
                clickedPosition = position
                cloudPhoneItem.phoneId?.let {
                    refreshPhoneStatus(it.toLong())
                }
                if (ischange) {
                    val intent = Intent(this@MainActivity, ChangePhoneActivity::class.java)
                    intent.putExtra("resourceType", mCloudPhone.resourceType)
                    intent.putExtra("businessStatus", mCloudPhone.businessStatus)
                    // The owlId is sent as a string; a null owlId becomes the text "null".
                    intent.putExtra("ids", "" + mCloudPhone.owlId)
                    startActivityForResult(
                        intent,
                        100,
                    )
                }
            }

            // Unlike the other handlers, this one does not change selectedCloudPhone. The renewal
            // screen gets spec and phone data only from the extras.
            override fun onBuyClicked(
                cloudPhoneItem: CloudPhoneItem,
                position: Int,
            ) {
                val intent = Intent(this@MainActivity, CloudRenewActivity::class.java)
                intent.putExtra("specId", cloudPhoneItem.specId)
                intent.putExtra("phoneId", cloudPhoneItem.phoneId)
                intent.putExtra("specType", cloudPhoneItem.specType)
                startActivity(intent)
            }

            // Status 12 shows its state text and stops before the control dialog opens. Otherwise
            // the dialog receives commandHandler for its commands and this activity as its
            // CloudPhoneControlDialogListener.
            override fun onControlClicked(
                cloudPhoneItem: CloudPhoneItem,
                position: Int,
            ) {
                var mCloudPhone = cloudPhoneItem.toCloudPhone()
                selectedCloudPhone = mCloudPhone
                clickedPosition = position
                if (cloudPhoneItem.businessStatus == "12") {
                    Toast.makeText(
                        this@MainActivity,
                        PhoneUtils.phoneStateText(
                            this@MainActivity,
                            cloudPhoneItem.businessStatus,
                        ).toString(),
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                }
                val dialog = CloudPhoneControlDialog.newInstance(mCloudPhone)
                dialog.listener = commandHandler
                dialog.setCloudPhoneControlDialogListener(this@MainActivity)
                dialog.show(supportFragmentManager, "test")
            }

            // Only selects the phone and requests a status refresh. In checkCloudPhone's dialog,
            // enterCloudPhone is called right after this.
            override fun replacePhoneDeviceConfirmMigrate(
                cloudPhoneItem: CloudPhoneItem,
                position: Int,
            ) {
                var mCloudPhone = cloudPhoneItem.toCloudPhone()
                selectedCloudPhone = mCloudPhone
                clickedPosition = position
                cloudPhoneItem.phoneId?.let { refreshPhoneStatus(it.toLong()) }
            }

            // A null phoneId is sent as 0, and each retry request carries a new random UUID as its
            // request id.
            override fun replacePhoneDeviceRetryMigrate(
                cloudPhoneItem: CloudPhoneItem,
                position: Int,
            ) {
                var mCloudPhone = cloudPhoneItem.toCloudPhone()
                selectedCloudPhone = mCloudPhone
                clickedPosition = position
                owlApi.retryMigratePhone(
                    mCloudPhone.phoneId ?: 0L,
                    UUID.randomUUID().toString(),
                    RefreshCallback(this@MainActivity),
                )
            }
        }

    /**
     * Lazy because getString needs the activity's resources, which are not usable while fields
     * initialize. The order must match the fragments list, since the tab strategy indexes both by
     * position.
     */
    private val tabTitles by lazy {
        listOf(
            getString(R.string.str_cloud_mobile),
            getString(R.string.str_buy),
            getString(R.string.str_my),
        )
    }

    /**
     * Indexed by tab position in the same way as tabTitles: three entries for three pages.
     */
    private var tabIcons =
        arrayOf(
            R.drawable.ic_selected_phone,
            R.drawable.ic_selected_buy,
            R.drawable.ic_selected_mine,
        )

    private var shouldShowGuide = false
    private lateinit var tabLayoutMediator: TabLayoutMediator

    /**
     * Filled once in onCreate, in page order: thumbnails, pay, mine.
     */
    private val fragments = mutableListOf<Fragment>()

    private var clickedPosition = 0

    /**
     * Several paths read this before anything guarantees it is set, and each of them throws if no
     * tap handler ran first. These include onActivityResult, onSubmit, revokeAuthorization and the
     * changeDevice and oneKey commands.
     */
    private lateinit var selectedCloudPhone: CloudPhone

    /**
     * Function object that the control dialog calls with itself, the phone and a command string.
     * Each call first reports the command through MobclickAgent, then runs the matching action. A
     * command with no branch below is only reported.
     */
    private inner class CommandDispatcher : (CloudPhoneControlDialog, CloudPhone, String) -> Unit {
        /**
         * Maps a command to its label for the analytics parameter. Commands without a label here,
         * such as buy, refresh, renew_phone and upload_file, report an empty string.
         */
        private fun getCommandEvent(command: String): String {
            return when (command) {
                "add_group" ->
                    getString(R.string.str_move_folder)
                "auth_ok" ->
                    getString(R.string.str_authorization_phone)
                "cancal_auth" ->
                    getString(R.string.str_cancel_authorization_phone)
                "change_display" ->
                    getString(R.string.str_update_dpi_phone)
                "changeDevice" ->
                    getString(R.string.str_change_phone)
                "editName" ->
                    getString(R.string.str_update_phone_name)
                "install_apk" ->
                    getString(R.string.str_upload_phone)
                "oneKey" ->
                    getString(R.string.str_one_new_phone)
                "recovery" ->
                    getString(R.string.str_rest_phone)
                "reboot" ->
                    getString(R.string.str_reboot_phone)
                "transfer" ->
                    getString(R.string.str_transfer_cloud_mobile)
                else -> ""
            }
        }

        override fun invoke(
            dialog: CloudPhoneControlDialog,
            cloudPhone: CloudPhone,
            command: String,
        ) {
            val event = getCommandEvent(command)
            val params = mutableMapOf<String, Any>()
            params["yunji_dange_caidan"] = event
            MobclickAgent.onEventObject(this@MainActivity, "yunji_dange_caozuo", params)

            when (command) {
                "add_group" -> {
                    val list: MutableList<CloudPhone> = ArrayList()
                    list.add(cloudPhone)
                    val intent =
                        Intent(
                            this@MainActivity,
                            MoveGroupActivity::class.java,
                        )
                    intent.putExtra("cloudList", Gson().toJson(list))
                    startActivity(intent)
                }

                "auth_ok" -> {
                    // A non-null accredit marks the phone as already authorized, so an alert is
                    // shown and nothing is launched.
                    if (cloudPhone.accredit != null) {
                        val builder =
                            AlertDialog.Builder(
                                this@MainActivity,
                            )
                        builder
                            .setTitle("提示")
                            .setMessage("本设备已经授权，请选择未被授权的设备进行授权。")
                            .setPositiveButton(getString(R.string.str_done)) { dialog, _ ->
                                dialog.dismiss()
                            }
                        val alertDialog: Dialog = builder.create()
                        alertDialog.show()
                        return
                    }
                    val list: MutableList<CloudPhone> = ArrayList()
                    list.add(cloudPhone)
                    val intent =
                        Intent(
                            this@MainActivity,
                            CloudAuthActivity::class.java,
                        )
                    intent.putExtra("is_batch", false)
                    // The phone list travels as Gson JSON, and is_batch is false for this single
                    // phone.
                    intent.putExtra("cloudList", Gson().toJson(list))
                    startActivity(intent)
                }

                "buy" -> {
                    val intent = Intent(this@MainActivity, CloudRenewActivity::class.java)
                    intent.putExtra("specId", cloudPhone.specId)
                    intent.putExtra("phoneId", cloudPhone.phoneId)
                    intent.putExtra("specType", cloudPhone.specType)
                    startActivity(intent)
                }

                "cancal_auth" -> {
                    // Sets a new request id for each revoke confirmation; revokeAuthorization
                    // reads it later.
                    uuid = UUID.randomUUID().toString()
                    CloudConfirmDialog(
                        this@MainActivity,
                        getString(R.string.str_cancel_authorization_phone),
                        getString(R.string.str_authorized_tips, 1),
                        AuthRevokeConfirmListener(this@MainActivity),
                    ).show()
                }

                "change_display" -> {
                    val cloudPhones: MutableList<CloudPhone> = ArrayList()
                    cloudPhones.add(cloudPhone)
                    // The control dialog itself is passed to DpiConfirmListener along with the
                    // phone.
                    CloudDpiChangeDialog(
                        this@MainActivity,
                        cloudPhones,
                        DpiConfirmListener(this@MainActivity, dialog, cloudPhone),
                    ).show()
                }

                "changeDevice" -> {
                    val intent =
                        Intent(this@MainActivity, ChangePhoneActivity::class.java)
                    // Reads selectedCloudPhone rather than the cloudPhone argument.
                    // onControlClicked set it to the phone the control dialog was built from. The
                    // result comes back through request code 100.
                    intent.putExtra("resourceType", selectedCloudPhone.resourceType)
                    intent.putExtra("businessStatus", selectedCloudPhone.businessStatus)
                    intent.putExtra("ids", "" + selectedCloudPhone.owlId)
                    startActivityForResult(intent, 100)
                }

                "editName" -> {
                    // The initial text is the alias, or the phone id as text when the alias is
                    // null.
                    val addGroupDialog =
                        AddGroupDialog(
                            this@MainActivity,
                            getString(R.string.str_update_phone_name),
                            10,
                            cloudPhone.phoneAlias ?: cloudPhone.phoneId.toString(),
                        )
                    addGroupDialog.show()
                    addGroupDialog.addAddEditListener(RenameEditListener(this@MainActivity, dialog))
                }

                "install_apk" -> {
                    val intent = Intent(this@MainActivity, UploadManageActivity::class.java)
                    val selectedCloudPhones = ArrayList<CloudPhone>().apply {
                        add(cloudPhone)
                    }
                    // The phones are put under the instances key as a Parcelable list with one
                    // element.
                    intent.putParcelableArrayListExtra("instances", selectedCloudPhones)
                    this@MainActivity.startActivity(intent)
                }

                "oneKey" -> {
                    // start oneKey:
                    OnePhoneActivity.datas.clear()
                    // The phone is handed over through OnePhoneActivity.datas rather than through
                    // intent extras. Clearing the list first leaves only this entry.
                    OnePhoneActivity.datas.add(
                        (
                            OnePhoneData(
                                selectedCloudPhone.systemVersion,
                                selectedCloudPhone.sn,
                                selectedCloudPhone.owlId,
                                selectedCloudPhone.hardwareModel,
                                selectedCloudPhone.phoneId.toString(),
                            )
                        ),
                    )
                    val intent = Intent(this@MainActivity, OnePhoneActivity::class.java)
                    startActivity(intent)
                }

                "recovery" -> {
                    CloudConfirmDialog(
                        this@MainActivity,
                        getString(R.string.str_rest_phone),
                        getString(R.string.str_reset_tips, 1),
                        FactoryResetConfirmListener(this@MainActivity, cloudPhone),
                    ).show()
                }

                "refresh" -> {
                    // Posts the same MessageEvent(4) that the other successful operations in this
                    // class post.
                    EventBus.getDefault().post(MessageEvent(4))
                }

                "renew_phone" -> {
                    // Skipped when phoneId is null.
                    cloudPhone.phoneId?.let { phoneId -> showRenewDialog(phoneId) }
                }

                "reboot" -> {
                    CloudConfirmDialog(
                        this@MainActivity,
                        getString(R.string.str_reboot_phone),
                        getString(R.string.str_reboot_tips, 1),
                        RestartConfirmListener(this@MainActivity, dialog, cloudPhone),
                    ).show()
                }

                "transfer" -> Toast.makeText(
                    this@MainActivity,
                    getString(R.string.str_not_supported),
                    Toast.LENGTH_SHORT,
                ).show()

                "upload_file" -> {
                    val intent = Intent(this@MainActivity, FileListActivity::class.java)
                    intent.putParcelableArrayListExtra("instances", arrayListOf(cloudPhone))
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * A single dispatcher shared by every control dialog opened in onControlClicked.
     */
    private val commandHandler = CommandDispatcher()

    /**
     * Returns the instances built in onCreate instead of creating new ones. The fragments list
     * must therefore be filled before this adapter is set.
     */
    private inner class InitFragmentStateAdapter() :
        FragmentStateAdapter(
            this@MainActivity,
        ) {
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Mirror of viewModel.tasks; the flow collector in onCreate replaces its whole contents.
     * fetchNotifications reads it to carry each message's pop state over to fresh server data.
     */
    private val cachedNotifyItems: MutableList<NotifyItem> = mutableListOf()

    /**
     * Asks for notify classes 3 and 4. For each server message whose id is also in the cache, it
     * copies time when popFrequency is 2 and isShow when it is 3, then passes the list to
     * showNotifications. Example: server id 7 with popFrequency 3, matched by cached id 7 with
     * isShow true, becomes isShow true and is skipped. Exceptions are printed and failures are
     * ignored. The cache holds only what the flow has delivered by the time the response is
     * handled.
     */
    private fun fetchNotifications() {
        val notifyClasses = listOf(3L, 4L)
        owlApi.getNotifyMessages(notifyClasses, object : ApiCallback<NotifyResult?> {
            override fun onApiResponse(result: NotifyResult?) {
                result?.let { messages ->
                    try {
                        // 从缓存中继承已弹出的记录
                        messages.data.list.forEach { message ->
                            cachedNotifyItems.forEach { cachedNotify ->
                                if (message.id == cachedNotify.id) {
                                    if (message.popFrequency == 2) {
                                        message.time = cachedNotify.time
                                    }
                                    // 只弹一次：之前是否弹过当前这条
                                    if (message.popFrequency == 3) {
                                        message.isShow = cachedNotify.isShow
                                    }
                                }
                            }
                        }
                        showNotifications(messages.data.list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onApiFailure(
                errorCode: Int,
                errorMsg: String?,
            ) {
            }
        })
    }

    /**
     * Wraps one id in a one-element array and sends it to updatePhoneRunningState with a new
     * request id. Success posts MessageEvent(1). Failure shows the error text in a toast, which
     * reads "null" when errorMsg is null.
     */
    fun refreshPhoneStatus(phoneId: Long) {
        var phoneIds: MutableList<Long> = ArrayList()
        phoneIds.add(phoneId)
        owlApi.updatePhoneRunningState(
            phoneIds.toLongArray(),
            UUID.randomUUID().toString(),
            object : ApiCallback<BaseResult> {
                override fun onApiResponse(result: BaseResult) {
                    EventBus.getDefault().post(MessageEvent(1))
                }

                override fun onApiFailure(
                    errorCode: Int,
                    errorMsg: String?,
                ) {
                    Toast.makeText(
                        this@MainActivity,
                        errorMsg.toString(),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            },
        )
    }

    /**
     * Packs the connection data into extras for PlayActivity. lineInformation is sent as Gson JSON
     * and the phone as a CloudPhone converted from phoneItem. Key names such as INSRANCE_ID are
     * used exactly as written here, so any reader of the intent must match that spelling.
     */
    fun startPlayActivity(
        mediaConnect: String,
        phoneId: String,
        sn: String,
        instanceId: String,
        lineInformation: LineInformation,
        deviceName: String,
        phoneItem: CloudPhoneItem,
    ) {
        val intent = Intent(this, PlayActivity::class.java)
        intent.putExtra("PHONE_ID", phoneId)
        intent.putExtra("ROOM_TOKEN", mediaConnect)
        intent.putExtra("SN", sn)
        intent.putExtra("resourceType", phoneItem.resourceType)
        intent.putExtra("INSRANCE_ID", instanceId)
        intent.putExtra("lineInformation", Gson().toJson(lineInformation))
        intent.putExtra("DEVICE_NAME", deviceName)
        intent.putExtra("CLOUD_PHONE", phoneItem.toCloudPhone())
        startActivity(intent)
    }

    /**
     * Runs on every onResume and onRefreshUI. New members trigger owlApi.getConfig with
     * SelfInfoCallback; other members cause NewMessageEvent(1, 0, 0) to be posted. In both cases
     * the phone and id are then saved to LoginPrefs, where later requests such as redeemCode and
     * checkPhone read the member id. A null data block changes nothing.
     */
    private fun fetchSelfInfo() {
        owlApi.getSelfInfo(
            object : ApiCallback<SelfInfoResult> {
                override fun onApiResponse(result: SelfInfoResult) {
                    result.data?.let { data ->
                        val mobile = data.phone
                        val id = data.id
                        // 是否新用户
                        if (data.newMemberTag == true) {
                            owlApi.getConfig(SelfInfoCallback())
                        } else {
                            EventBus.getDefault().post(NewMessageEvent(1, 0, 0))
                        }

                        LoginPrefs.getInstance().setMemberPhone(this@MainActivity, mobile)

                        LoginPrefs.getInstance().setMemberId(this@MainActivity, id)
                    }
                }

                override fun onApiFailure(
                    errorCode: Int,
                    errorMsg: String?,
                ) {
                    MLog.i("onSelfInfoFailed: $errorCode $errorMsg")
                }
            },
        )
    }

    override fun onPause() {
        MLog.i("onPause isFinishing: $isFinishing")
        super.onPause()
    }

    override fun onStop() {
        super.onStop()

        if (isFinishing) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, because checkForUpgrade and fetchNotifications below both use owlApi.
        owlApi = ApiClient(this)

        Log.e("lyt", "华为手机？" + RomUtils.isHuawei())

        Log.d(
            "MainActivity",
            "main activity onCreate" +
                " brand:" + DeviceUtil.getBrand() +
                " model:" + DeviceUtil.getModel() +
                " version:" + DeviceUtil.getSystemVersion(),
        )

        // 初始化 viewBinding 并绑定布局
        binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initial revoke request id; the cancal_auth command replaces it before each revoke.
        uuid = UUID.randomUUID().toString()

        // Signs the analytics profile in under the member id, converted to text.
        MobclickAgent.onProfileSignIn("" + LoginPrefs.getInstance().getMemberId(applicationContext))

        val repository =
            NotifyRepository(
                this, // 初始化 Repository
            )
        // 初始化 ViewModel
        val factory = UploadViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(UploadViewModel::class.java)
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, and launchIn
        // ties the collection to lifecycleScope. Each emission replaces the whole cache.
        viewModel.tasks.flowWithLifecycle(this.lifecycle).onEach { messages ->
            cachedNotifyItems.clear()
            cachedNotifyItems.addAll(messages) // 更新缓存列表
        }.launchIn(lifecycleScope)
        // The upgrade check and the notification fetch run after owlApi and viewModel exist, since
        // showNotifyDialog later needs the view model.
        checkForUpgrade()

        fetchNotifications()

        shouldShowGuide = !LoginPrefs.getInstance().isLogin(this)

        fragmentManager = supportFragmentManager

        // The member token is appended as the token query parameter to the base URL from
        // ApiConfig.
        baseWebSocket = BaseWebSocket.build(this, ApiConfig.memberWsUrl + "?token=" + LoginPrefs.getInstance().getToken(this))
        baseWebSocket.setWebSocketStatusListener(object : WebSocketStatusListener {
            // Acts only on a JSON object whose type is member-push-android. It then marks the
            // member as logged out and starts LoginActivity in a cleared task, with kickout set to
            // true and the content's massage field as text. Both the message text and its content
            // field must parse as JSON objects, since JSONObject throws otherwise. A null text is
            // ignored.
            override fun onMessage(text: String?) {
                MLog.e("onMessage")

                text?.let {
                    val context: Context = this@MainActivity
                    val jsonObject = JSONObject(it)
                    if (jsonObject.optString("type") == "member-push-android") {
                        val contentJsonData = jsonObject.optString("content")
                        val contentJsonObject = JSONObject(contentJsonData)
                        LoginPrefs.getInstance().setIsLogin(context, false)
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        intent.putExtra("kickout", true)
                        intent.putExtra("content", contentJsonObject.optString("massage"))
                        context.startActivity(intent)
                        return
                    }
                }
            }

            override fun onReconnect() {
                MLog.e("onReconnect")
            }

            override fun onConnectionFailed(throwable: Throwable) {
                MLog.e("onConnectionFailed")
            }

            override fun onDisconnected(code: Int) {
                MLog.e("onDisconnected")
            }

            override fun onConnected(response: Response) {
                MLog.e("connected")
            }

            override fun onMessage(message: WebSocketMessage) {
                MLog.e("onMessage")
            }
        })
        baseWebSocket.startConnect()

        // JPush is resumed only after the first login, and only if it is currently stopped.
        if (!LoginPrefs.getInstance().isFirstLogin(this)) {
            //恢复极光推送
            if (JPushInterface.isPushStopped(this)) {
                JPushInterface.resumePush(this)
            }
        }

        // Swiping is turned off, so pages change only through the tabs or
        // changeFragmentListener.moveTo.
        binding.viewPager.setUserInputEnabled(false)

        // The listener is passed to newInstance and also set directly on the property.
        val fragmentThumbnail: ThumbnailFragment =
            ThumbnailFragment.newInstance(changeFragmentListener, controlClickListener)
        fragmentThumbnail.changeFragmentListener = changeFragmentListener

        fragments.add(fragmentThumbnail)
        fragments.add(
            PayFragment()
        )
        fragments.add(
            FragmentMineLogin(),
        )
        // Set after all three fragments are added, because the adapter reads the list directly.
        binding.viewPager.adapter = InitFragmentStateAdapter()

        // The double-tap action is an empty lambda, so double taps have no effect.
        binding.tabLayout.addOnTabSelectedListener(
            DoubleClickTabListener { },
        )

        // autoRefresh is true, so adapter changes rebuild the tabs; smoothScroll is false, so a
        // tab tap jumps straight to its page. Each tab gets a custom view from tab_view, filled
        // with the title and icon at the same position.
        tabLayoutMediator =
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                true,
                false,
                TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                    val tabView: View =
                        layoutInflater.inflate(R.layout.tab_view, null /* root */)
                    val titleTextView =
                        tabView.findViewById<TextView>(R.id.tv_tab_des)
                    val iconImageView =
                        tabView.findViewById<ImageView>(R.id.iv_tab_img)
                    titleTextView.text = tabTitles[position]
                    iconImageView.setImageResource(tabIcons[position])
                    tab.setCustomView(tabView)
                },
            )
        // Builds the tabs; moveTo later detaches and reattaches this same mediator.
        tabLayoutMediator.attach()
    }

    /**
     * Handles only request code 100 from ChangePhoneActivity. On RESULT_OK, an isMove extra of
     * true leads to backupCloudPhoneData(0), while a missing or false isMove leads to
     * replacePhoneDevices with flag 1 for selectedCloudPhone. Any other result code only logs an
     * analytics event. Example: isMove true leaves mIsMove false, so the first branch runs and
     * passes 0.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            100 -> {
                if (resultCode == RESULT_OK) {
                    MobclickAgent.onEvent(this@MainActivity, "genghuanyunji_queding")
                    var mIsMove = false
                    if (data?.getBooleanExtra("isMove", false) == true) {
                        Log.e("lyt", "迁移数据")
                    } else {
                        mIsMove = true
                        Log.e("lyt", "不迁移数据")
                    }
                    if (!mIsMove) {
                        backupCloudPhoneData(if (mIsMove) 1 else 0)
                    } else {
                        var phoneIds: MutableList<Long> = ArrayList()
                        // A null phoneId leaves the array empty, and the request goes out with no
                        // ids.
                        selectedCloudPhone.phoneId?.let { phoneIds.add(it.toLong()) }
                        owlApi.replacePhoneDevices(
                            phoneIds.toLongArray(),
                            UUID.randomUUID().toString(),
                            if (mIsMove) 1 else 0,
                            AppUtils.getVersionCode(this@MainActivity),
                            object : ApiCallback<ReplacePhoneDeviceListItem> {
                                override fun onApiResponse(result: ReplacePhoneDeviceListItem) {
                                    // Any successful id counts as success, and the toast shows the
                                    // success count; otherwise the toast shows the failure count.
                                    if (result.successOwlIds.size > 0) {
                                        val main = Handler(Looper.getMainLooper())
                                        main.post {
                                            Toast.makeText(
                                                this@MainActivity,
                                                "更换云机成功" + result.successOwlIds.size + "台",
                                                Toast.LENGTH_SHORT,
                                            ).show()
                                            EventBus.getDefault().post(MessageEvent(4))
                                        }
                                    } else {
                                        val main = Handler(Looper.getMainLooper())
                                        main.post {
                                            Toast.makeText(
                                                this@MainActivity,
                                                "更换云机失败" + result.failOwlIds.size + "台",
                                                Toast.LENGTH_SHORT,
                                            ).show()
                                        }
                                    }
                                }

                                override fun onApiFailure(
                                    errorCode: Int,
                                    errorMsg: String?,
                                ) {
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.post {
                                        Toast.makeText(
                                            this@MainActivity,
                                            "更换失败" + errorMsg,
                                            Toast.LENGTH_SHORT,
                                        ).show()
                                    }
                                }
                            },
                        )
                    }
                } else {
                    MobclickAgent.onEvent(
                        this@MainActivity,
                        "genghuanyunji_quxiao",
                    )
                }
            }
        }
    }

    /**
     * Recomputes the guide flag and refetches member info each time the activity returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        shouldShowGuide = !LoginPrefs.getInstance().isLogin(this)
        fetchSelfInfo()
    }

    /**
     * Closes the WebSocket opened in onCreate and drops pending work on mainHandler only.
     */
    override fun onDestroy() {
        super.onDestroy()

        Log.d("MainActivity", "main activity onDestroy")

        baseWebSocket.disConnect()
        baseWebSocket.onDetach()

        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MLog.i("MainActivity onSaveInstanceState")
    }

    /**
     * Only the first event of a back press goes to handleExitPress and is consumed. Auto-repeat
     * events from holding the key fall through to super. The !! assumes that a back key event
     * always comes with its KeyEvent.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.repeatCount == 0) {
                handleExitPress()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Calls replacePhone for selectedCloudPhone with the given flag, sending a null phoneId as 0.
     * Both outcomes are shown through a main-looper post, and success also posts MessageEvent(4).
     */
    private fun backupCloudPhoneData(backupFlag: Int) {
        owlApi.replacePhone(
            selectedCloudPhone.phoneId ?: 0L,
            UUID.randomUUID().toString(),
            backupFlag,
            object : ApiCallback<BaseResult> {
                override fun onApiResponse(result: BaseResult) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Toast.makeText(this@MainActivity, "正在备份数据", Toast.LENGTH_SHORT).show()
                        EventBus.getDefault().post(MessageEvent(4))
                    }
                }

                override fun onApiFailure(
                    errorCode: Int,
                    errorMsg: String?,
                ) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Toast.makeText(
                            this@MainActivity,
                            errorMsg.toString(),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            },
        )
    }

    /**
     * Shared refresh after an operation: posts the list refresh event and runs a new
     * fetchSelfInfo.
     */
    override fun onRefreshUI() {
        EventBus.getDefault().post(MessageEvent(4))
        fetchSelfInfo()
    }

    /**
     * Two presses within exitIntervalTime close the activity. Example: a press at 10000 ms with
     * lastBackPressTime 0 shows the toast and stores 10000. A press at 11500 ms gives a gap of
     * 1500, which is not above 2000, so finish runs. A gap of exactly 2000 also finishes, because
     * the check is strictly greater than.
     */
    private fun handleExitPress() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > exitIntervalTime) {
            showToast(this, getString(R.string.main_exit_app_click_again))
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    /**
     * Revokes the authorization of selectedCloudPhone using the current uuid, with removePhoneTag
     * and stopPhoneTag both true. Only a result code of 0 shows a toast and calls onRefreshUI; a
     * null result or any other code does nothing. A failure shows the error text in a toast.
     */
    fun revokeAuthorization() {
        owlApi.revokeAuthPhone(
            RevokeAuthPhoneRequest(
                uuid = uuid,
                relationId = selectedCloudPhone.relationId,
                relationType = selectedCloudPhone.relationType,
                removePhoneTag = true,
                stopPhoneTag = true,
            ),
            object : ApiCallback<RevokeAuthPhoneResult?> {
                override fun onApiResponse(result: RevokeAuthPhoneResult?) {
                    result?.let { revokeAuthPhoneResult ->
                        if (revokeAuthPhoneResult.code == 0) {
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                Toast.makeText(
                                    this@MainActivity,
                                    "取消成功",
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }

                            // Runs on the callback's own thread rather than inside the posted
                            // runnable.
                            onRefreshUI()
                        }
                    }
                }

                override fun onApiFailure(
                    errorCode: Int,
                    errorMsg: String?,
                ) {
                    // 处理 API 调用失败
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Toast.makeText(
                            this@MainActivity,
                            errorMsg.toString(),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            },
        )
    }

    /**
     * Sends the version name and the channel, or an empty string when the channel is null, to
     * getVersionInfo. A prompt appears only when AppUtils.compareVersion of the installed and
     * server versions is negative. promptType 3 always shows it. promptType 2 shows it when the
     * stored timestamp is 0 or older than AppUtils.ONE_DAY_MILLIS, then stores the current time.
     * Other types show nothing. Example: stored T and now T + ONE_DAY_MILLIS + 1 shows the prompt.
     * Exceptions are printed and failures are ignored.
     */
    fun checkForUpgrade() {
        val currentVersion: String = AppUtils.getVersionName(this)
        val channelInfo = ChannelUtils.getChannel(this)
        owlApi.getVersionInfo(
            currentVersion,
            channelInfo ?: "",
            object : ApiCallback<VersionInfo?> {
                override fun onApiResponse(versionInfo: VersionInfo?) {
                    try {
                        versionInfo?.let {
                            if (AppUtils.compareVersion(
                                    AppUtils.getVersionName(this@MainActivity),
                                    it.appVersion,
                                ) < 0
                            ) {
                                val time =
                                    LoginPrefs.getInstance().getIsUpdateVersion(
                                        this@MainActivity,
                                    )
                                if (it.promptType == 3) {
                                    // 强制更新
                                    showNewVersionAvailable(
                                        it.appVersion,
                                        it.appUrl,
                                        it.fileSize,
                                        it.appName,
                                        "",
                                        it.description,
                                        it.promptType,
                                    )
                                } else if (it.promptType == 2) {
                                    // A stored 0 is treated as no earlier prompt, so the prompt
                                    // shows at once and the current time is stored.
                                    if (time != null && 0L == time) {
                                        showNewVersionAvailable(
                                            it.appVersion,
                                            it.appUrl,
                                            it.fileSize,
                                            it.appName,
                                            "",
                                            it.description,
                                            it.promptType,
                                        )
                                        LoginPrefs.getInstance().setIsUpdateVersion(
                                            this@MainActivity,
                                            System.currentTimeMillis(),
                                        )
                                    } else {
                                        val oneDayInMillis = AppUtils.ONE_DAY_MILLIS
                                        val currentTime = System.currentTimeMillis()
                                        if (currentTime - time!! > oneDayInMillis) {
                                            showNewVersionAvailable(
                                                it.appVersion,
                                                it.appUrl,
                                                it.fileSize,
                                                it.appName,
                                                "",
                                                it.description,
                                                it.promptType,
                                            )
                                            LoginPrefs.getInstance().setIsUpdateVersion(
                                                this@MainActivity,
                                                System.currentTimeMillis(),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onApiFailure(
                    errorCode: Int,
                    errorMsg: String?,
                ) {
                }
            },
        )
    }

    /**
     * Passes whatever onSubmitRequest returns, which is null when selectedCloudPhone has no
     * expireTime. Success shows a toast on the main thread and calls onRefreshUI; failure shows
     * the error text in a toast.
     */
    override fun onSubmit(
        deviceNumber: String,
        selectedDateTime: String,
    ) {
        MLog.d("onSubmit...")
        var mAuthCloudPhonePerRequest: AuthCloudPhonePerRequest? =
            onSubmitRequest(deviceNumber, selectedDateTime)
        owlApi.authCloudPhone(
            mAuthCloudPhonePerRequest,
            object : ApiCallback<String> {
                override fun onApiResponse(result: String) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Toast.makeText(
                            this@MainActivity,
                            "授权成功",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                    onRefreshUI()
                }

                override fun onApiFailure(
                    errorCode: Int,
                    errorMsg: String?,
                ) {
                    // 处理 API 调用失败
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Toast.makeText(
                            this@MainActivity,
                            errorMsg.toString(),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            },
        )
    }

    /**
     * Returns null when selectedCloudPhone.expireTime is null. Otherwise it fills the request with
     * a new random id, the member id and phone from LoginPrefs, the selected phone's relation
     * fields, the given device and duration, mode type 2 and an empty text.
     */
    private fun onSubmitRequest(
        device: String,
        time: String,
    ): AuthCloudPhonePerRequest? {
        if (selectedCloudPhone.expireTime != null) {
            var mRequestId = UUID.randomUUID().toString()
            var mMemberId = LoginPrefs.getInstance().getMemberId(this).toInt()
            var mMemberPhone =
                LoginPrefs.getInstance().getMemberPhone(
                    this@MainActivity,
                )
            var mRelationId = selectedCloudPhone.relationId
            var mRelationType = selectedCloudPhone.relationType
            var mModeType = 2
            var mAuthorizeDuration = time
            var mSendText = ""
            return AuthCloudPhonePerRequest(
                mRequestId,
                mMemberId,
                mMemberPhone,
                device,
                mRelationId,
                mRelationType,
                mModeType,
                mAuthorizeDuration,
                mSendText,
            )
        }
        return null
    }

    /**
     * Sets the listener on the shared MyDownloader, then on the main thread builds the progress
     * dialog and shows CustomDialogVersion. Submitting shows the progress dialog at 80% of the
     * screen width and 30% of its height, then starts the download. Cancelling closes the prompt
     * and, unless popReg is 1 or 2, finishes the activity, so a popReg of 3 leaves the screen.
     * Dismissing the progress dialog stops the downloader.
     */
    fun showNewVersionAvailable(
        latestVersion: String,
        url: String,
        targetSize: Long,
        apkFullName: String,
        apkMd5: String,
        summary: String?,
        popReg: Int,
    ) {
        val myDownloader = MyDownloader.getInstance(this@MainActivity)
        myDownloader.downloadListener =
            object : DownloadListener {
                override fun onDownloadFinish(result: String?) {
                    MLog.i("result:  $result")
                    // Only popReg 2 closes the progress dialog when the download ends. For other
                    // values the dialog stays open, and it cannot be cancelled, while the install
                    // starts.
                    if (popReg == 2) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            progressDialog.dismiss()
                        }
                    }
                    // The file is read from filesDir/Download/ under apkFullName. Its MD5 is
                    // computed here and passed to the installer; the apkMd5 argument is not used
                    // for this.
                    val file =
                        File(
                            filesDir.toString() + "/Download/",
                            apkFullName,
                        )
                    Log.e(
                        "lyt",
                        "准备安装" + file.length() + "targetSize" + targetSize,
                    )
                    val md5 = AppUtils.getFileMd5(file.absolutePath)
                    ApkInstaller.getInstance()
                        .getInstaller()
                        .install(file.absolutePath, md5) {
                        }
                }

                override fun onFail(e: Exception) {
                    MLog.e("exception:  $e")
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        progressDialog.dismiss()
                    }
                }

                // Progress is truncated to an Int for both the bar and the percent label; for
                // example, 42.9 shows as 42%.
                override fun onProcessUpdate(progress: Float) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        progressDialog.findViewById<ProgressBar>(R.id.progressBar)!!
                            .progress = progress.toInt()
                        var mText =
                            progressDialog.findViewById<TextView>(R.id.progressText)!!
                        mText.text = "${progress.toInt()}%"
                    }
                }
            }
        // The dialogs are built inside this main-looper post, so progressDialog is assigned only
        // when this runnable runs.
        Handler(Looper.getMainLooper()).post {
            val dialogView = layoutInflater.inflate(R.layout.update_progress_dialog, null)
            progressDialog =
                AlertDialog.Builder(
                    this@MainActivity,
                    R.style.CustomDialog,
                ).setView(dialogView)
                    .setCancelable(false) // 设置对话框不可取消
                    .create()
            // Every dismissal calls myDownloader.stop(), including the one after a finished
            // download when popReg is 2.
            progressDialog.setOnDismissListener {
                myDownloader.stop()
            }
            CustomDialogVersion(
                this@MainActivity,
                R.style.CustomDialog,
                R.layout.dialog_style_item,
                false,
                popReg,
                latestVersion,
                summary,
            )
                .setOnClickSubmitListener {
                    progressDialog.show()
                    // 获取窗口的LayoutParams
                    val window = progressDialog.window
                    if (window != null) {
                        val layoutParams = window.attributes
                        // 将宽度和高度设置为屏幕大小的百分比
                        val screenWidth = resources.displayMetrics.widthPixels
                        val screenHeight = resources.displayMetrics.heightPixels
                        layoutParams.width = (screenWidth * 0.8).toInt() // 对话框宽度为屏幕宽度的80%
                        layoutParams.height = (screenHeight * 0.3).toInt() // 对话框高度为屏幕高度的30%
                        window.attributes = layoutParams // 应用布局参数
                    }
                    val downloadListener = myDownloader.downloadListener!!
                    myDownloader.download(
                        url,
                        targetSize,
                        apkFullName,
                        apkMd5,
                        downloadListener,
                    )
                    it.dismiss()
                }
                .setOnClickCancelListener {
                    it.dismiss()
                    if (popReg != 1 && popReg != 2) {
                        finish()
                    }
                }
                .show()
        }
    }

    // 在间隔内再次点击同一个标签时回调 onDoubleClick
    class DoubleClickTabListener(
        private val interval: Int = 500,
        private val onDoubleClick: (TabLayout.Tab) -> Unit,
    ) : TabLayout.OnTabSelectedListener {
        /**
         * Reset to 0 after a double tap, so the next tap records a new time instead of firing.
         */
        private var lastClickTime: Long = 0
        private var lastTab: TabLayout.Tab? = null

        /**
         * Treats both selection and reselection as clicks. A click on the same tab as the last one
         * within interval ms fires onDoubleClick, and the reset of lastClickTime makes a third
         * quick tap start a new pair. Example: taps on one tab at 1000 ms and 1300 ms fire once,
         * and a tap at 1500 ms only records.
         */
        private fun handleClick(tab: TabLayout.Tab) {
            val currentTime = System.currentTimeMillis()
            if (lastTab == tab && currentTime - lastClickTime < interval) {
                onDoubleClick(tab)
                lastClickTime = 0L
                return
            }
            lastClickTime = currentTime
            lastTab = tab
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            handleClick(tab)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            handleClick(tab)
        }

        /**
         * Unselection does not count as a click and leaves the stored tab and time unchanged.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }
}
