/*
 * Reads the phone's ids, name, CloudPhone and lines from the intent and builds the screen. It then
 * creates the streaming client, registers this activity as its state, event and statistics
 * observer, and joins the room with the token. Every client callback moves its work to the main
 * thread with runOnUiThread before touching views. Commands from the title bar, the profession
 * menu, the virtual keys and CloudControlDialog all end in calls on the client. The left flag
 * makes leave run at most once, whether it comes through exit, a need-leave state or onDestroy.
 */
package com.zenrivan.android.ui.play

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.binding.MainActivityBinding
import app.streaming.CStreamingClientImpl
import com.dalviza.cacloud.api.LineInformation
import com.dalviza.cstreamingsdk.api.CStreamingListener
import com.dalviza.cstreamingsdk.api.CStreamingState
import com.dalviza.cstreamingsdk.api.CStreamingStateObserver
import com.dalviza.cstreamingsdk.api.ImageQualityLevel
import com.dalviza.cstreamingsdk.api.InitializationParameters
import com.dalviza.cstreamingsdk.api.MediaConfig
import com.dalviza.cstreamingsdk.api.StatInfoObserver
import com.google.gson.Gson
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.play.PlayLoadView
import com.zenrivan.android.ui.base.BaseActivity
import com.zenrivan.android.ui.dialog.APPExceptionDialog

/**
 * The play screen: shows one cloud phone through the streaming client and sends it touches, keys
 * and the commands of the floating control panel. The callers pass the phone's ids, the room token
 * from the CaCloud API and its lines (as JSON).
 */
class PlayActivity : BaseActivity(), PlayControlListener, CStreamingStateObserver, CStreamingListener,
    StatInfoObserver, TitleMenuBar.OnMenuListener, SwitchQualityDialog.QualityListener {

    lateinit var binding: MainActivityBinding
    /**
     * Assigned at the end of onCreate; the menu listeners set up earlier read it only when
     * clicked, and by then it is assigned.
     */
    lateinit var client: CStreamingClientImpl
    private lateinit var loadView: PlayLoadView
    /**
     * Never null after onCreate: a missing extra makes Gson return null, so a new LineInformation
     * is used instead.
     */
    private lateinit var lineInformation: LineInformation
    private var phoneId = ""
    private var sn = ""
    private var instanceId = ""
    private var deviceName = ""
    private var resourceType: String? = null
    private var cloudPhone: CloudPhone? = null
    /**
     * The last quality chosen; it is handed to CloudControlDialog so the dialog opens on the
     * current level.
     */
    private var imageQualityLevel = ImageQualityLevel.IQL_LEVEL2
    /**
     * One config is reused for every change, so setting the fps keeps a resolution set earlier;
     * each setter sends the whole config.
     */
    private val mediaConfig = MediaConfig()
    /**
     * Only the latest dialog is kept; onNetworkInfo updates it while it is showing.
     */
    private var controlDialog: CloudControlDialog? = null
    /**
     * Set when client.leave() is called, so exit and onDestroy never call it twice.
     */
    private var left = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        phoneId = intent.getStringExtra("PHONE_ID") ?: ""
        sn = intent.getStringExtra("SN") ?: ""
        instanceId = intent.getStringExtra("INSRANCE_ID") ?: ""
        deviceName = intent.getStringExtra("DEVICE_NAME") ?: ""
        resourceType = intent.getStringExtra("resourceType")
        // Null when the extra is absent; onFileUpload then returns without opening anything.
        cloudPhone = intent.getParcelableExtra("CLOUD_PHONE")
        lineInformation = Gson().fromJson(intent.getStringExtra("lineInformation"), LineInformation::class.java)
            ?: LineInformation()
        // Gives an empty map instead of null, so code that iterates the lines finds none.
        if (lineInformation.lineInformationList == null) {
            lineInformation.lineInformationList = LinkedHashMap()
        }

        // The loading view covers the screen until ICE connects.
        loadView = PlayLoadView(this)
        binding.root.addView(loadView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        binding.icon.setOnClickListener { showControlDialog() }
        binding.topMenuView.listener = this
        binding.virtualView.addVirtualListener(object : VirtualView.VirtualListener() {
            override fun onBackPress() = pressBack()
            override fun onHomePress() = pressHome()
            override fun onMenuPress() = pressMenu()
        })
        binding.proMenuView.setOnProfessionMenuListener(object : ProfessionView.ProfessionMenuListener() {
            // Toggles the keys: they are shown when not VISIBLE (INVISIBLE counts as hidden) and
            // hidden otherwise.
            override fun onVirtualMenuClick() = showVirtualMenu(binding.virtualView.visibility != View.VISIBLE)
            override fun onClipMenuClick() = CloudClipboardDialog(this@PlayActivity, client).show()
            override fun onScreenCapMenuClick() = screenCap()
            override fun onShakeMenuClick() = shaking()
            override fun onExitMenuClick() = exit()
            override fun onUploadMenuClick() = onFileUpload()
            // Both exit items lead to the same exit, which leaves the room and finishes.
            override fun onExitPhoneMenuClick() = exit()
        })

        client = CStreamingClientImpl(this)
        client.setRender(binding.csRender)
        client.registerCStreamingStateObserver(this)
        client.registerCStreamingListener(this)
        client.registerStatInfoObserver(this)
        val parameters = InitializationParameters()
        parameters.token = intent.getStringExtra("ROOM_TOKEN")
        // Joining is the last step, after the render and all three observers are registered, so
        // the first callbacks already have a receiver.
        client.join(parameters)
    }

    private fun showControlDialog() {
        controlDialog = CloudControlDialog(
            this, binding.proMenuView, binding.virtualView, client, deviceName, lineInformation, this, imageQualityLevel
        ).also { it.show() }
    }

    override fun onResume() {
        super.onResume()
        client.resume()
    }

    override fun onPause() {
        // The client is paused before super.onPause and resumed after super.onResume.
        client.pause()
        super.onPause()
    }

    override fun onBackPressed() {
        exit()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Game pads and keyboards go to the phone; the back key stays with the app.
        if (event.keyCode != KeyEvent.KEYCODE_BACK && event.isFromSource(android.view.InputDevice.SOURCE_GAMEPAD)) {
            // Only events from a gamepad source are forwarded and consumed here; any other key,
            // keyboard keys included, takes the normal path.
            client.dispatchKeyEvent(event)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        // Joystick motion goes to the phone.
        if (ev.isFromSource(android.view.InputDevice.SOURCE_JOYSTICK)) {
            client.dispatchGenericMotionEvent(ev)
            return true
        }
        return super.dispatchGenericMotionEvent(ev)
    }

    override fun onDestroy() {
        // Observers are removed first, so no callback reaches the destroyed activity; leave is
        // then called only if exit has not already called it.
        client.unRegisterCStreamingStateObserver(this)
        client.unRegisterCStreamingListener(this)
        client.unRegisterStatInfoObserver(this)
        if (!left) {
            left = true
            client.leave()
        }
        super.onDestroy()
    }

    // CStreamingStateObserver

    override fun onState(state: CStreamingState) {
        runOnUiThread {
            when (state) {
                CStreamingState.C_STREAMING_STATE_ICE_CONNECTED -> {
                    // Media can flow now, so the loading cover is hidden and its animation
                    // stopped.
                    loadView.visibility = View.GONE
                    loadView.stopAnimation()
                }
                CStreamingState.C_STREAMING_STATE_ICE_DISCONNECTED, CStreamingState.C_STREAMING_STATE_ICE_NEED_REJOIN -> {
                    // While the connection is lost or being rejoined, the loading cover comes
                    // back.
                    loadView.visibility = View.VISIBLE
                    loadView.startAnimation()
                }
                CStreamingState.C_STREAMING_STATE_ICE_NEED_LEAVE_ROOM -> {
                    Toast.makeText(this, "云手机连接已断开", Toast.LENGTH_SHORT).show()
                    // exit leaves the room and finishes the activity.
                    exit()
                }
                else -> {}
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        runOnUiThread {
            // Skipped once the activity is finishing, so an error that arrives during exit opens
            // no dialog.
            if (!isFinishing) {
                APPExceptionDialog(this, message ?: "云手机连接异常($code)").show()
            }
        }
    }

    // StatInfoObserver

    override fun onNetworkInfo(rtt: Int, lost: Double) {
        runOnUiThread {
            // Only rtt is shown, for example 35 becomes "35ms"; the loss value is not displayed.
            val delay = "${rtt}ms"
            binding.tvNetworkDelay.text = delay
            // The dialog gets the same text, but only while it is showing.
            controlDialog?.takeIf { it.isShowing }?.updateDelay(delay)
        }
    }

    // CStreamingListener

    override fun onClipboardChanged(text: String?) {
        runOnUiThread {
            val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the phone's clipboard to the local one under the label "cloud"; null text
            // becomes an empty clip.
            manager.setPrimaryClip(ClipData.newPlainText("cloud", text ?: ""))
            Toast.makeText(this, "已复制云机剪切板内容", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onScreenshot(imagePath: String?) {
        runOnUiThread {
            val dialog = ImageDownloadDialog()
            dialog.setImageUrl(imagePath)
            dialog.show(supportFragmentManager, "screenshot")
        }
    }

    override fun onNoOperNotify(interval: Int) {
    }

    override fun onInputMethodType(inputMethodType: Int, success: Boolean) {
    }

    override fun onSendTransparentMessage(result: String?) {
    }

    override fun onTransparentMessageNotify(text: String?, packageName: String?) {
    }

    // PlayControlListener

    override fun pressHome() {
        // The key is injected on the phone, not dispatched locally.
        client.injectKey(KeyEvent.KEYCODE_HOME)
    }

    override fun pressBack() {
        client.injectKey(KeyEvent.KEYCODE_BACK)
    }

    override fun pressMenu() {
        client.injectKey(KeyEvent.KEYCODE_MENU)
    }

    override fun onFileUpload() {
        val phone = cloudPhone ?: return
        // Resolved by class name at run time, so the string must match that activity's full name.
        val intent = Intent().setClassName(this, "com.zenrivan.android.ui.upload.UploadActivity")
        // A list of one item: the phone shown on this screen.
        intent.putParcelableArrayListExtra("extra_cloud_phones", arrayListOf(phone))
        startActivity(intent)
    }

    override fun readClipboard(): String {
        val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Returns an empty string when there is no clip, the clip has no items, or its first item
        // has no text.
        return manager.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString() ?: ""
    }

    override fun writeClipboard(text: String) {
        // The Boolean result of setClipboard is not checked here, unlike in ClipboardAdapter.
        client.setClipboard(text, false)
    }

    override fun showVirtualMenu(show: Boolean) {
        binding.virtualView.visibility = if (show) View.VISIBLE else View.GONE
        // The profession menu is told as well, so its own state matches the keys' visibility.
        binding.proMenuView.showVirtual(show)
    }

    override fun screenCap() {
        client.screenShot(instanceId)
    }

    override fun shaking() {
        // Starts the shake on the phone and shows ShakeDialog at the same moment, without waiting
        // for a result.
        client.shake(instanceId, 2000)
        ShakeDialog().show(supportFragmentManager, "shake")
    }

    override fun showProMenu(show: Boolean) {
        binding.proMenuView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun switchImageQuality(level: ImageQualityLevel) {
        imageQualityLevel = level
        // The level is stored before the switch, so a later CloudControlDialog opens on it.
        client.switchImageQuality(instanceId, level)
    }

    override fun setResolution(resolution: Int) {
        // Only the screen height is set from the resolution; the other fields keep their earlier
        // values.
        mediaConfig.screen.height = resolution
        client.updateMediaConfig(mediaConfig)
    }

    override fun setFps(fps: Int) {
        mediaConfig.screen.frameRate = fps
        client.updateMediaConfig(mediaConfig)
    }

    override fun setBitrate(bitrate: Int) {
        mediaConfig.screen.startBitrate = bitrate
        client.updateMediaConfig(mediaConfig)
    }

    override fun exit() {
        if (!left) {
            left = true
            client.leave()
        }
        finish()
    }

    override fun changeLine(lineId: String) {
        // Switches the live stream; setDefaultLineId only changes the stored lineInformation.
        client.switchLine(instanceId, lineId)
    }

    override fun setDefaultLineId(lineId: String) {
        // Changes only the in-memory lineInformation shared with the dialogs; nothing is sent to
        // the client.
        lineInformation.defaultLineId = lineId
    }

    // TitleMenuBar.OnMenuListener and SwitchQualityDialog.QualityListener

    override fun onNameClicked() = showControlDialog()

    override fun onIspClicked() {
        // The activity is passed as the control listener so the dialog can call changeLine and
        // setDefaultLineId; the toast names the chosen line.
        SwitchLineDialog(this, lineInformation, this, object : SwitchListener {
            override fun switchLine(lineName: String) {
                Toast.makeText(this@PlayActivity, "已切换到$lineName", Toast.LENGTH_SHORT).show()
            }
        }).show()
    }

    override fun onQualityClicked() {
        val dialog = SwitchQualityDialog(this)
        dialog.setQualityListener(this)
        dialog.show()
    }

    /**
     * A choice from the dialog takes the same path as one from the control panel, so the stored
     * level and the stream stay in step.
     */
    override fun onQualityChanged(level: ImageQualityLevel) = switchImageQuality(level)
}
