/*
 * Robolectric tests that drive PlayActivity against a CaCloudServer fake, which is started once
 * and shared by every test in the class. Most tests sign in, pick a running phone in
 * MainActivity's cover-flow list, and build PlayActivity from the intent that MainActivity fires.
 * They then click views and poll the fake's records with waitUntil: the phone's controls and
 * requests, the signaling room's peers, and the clipboard. The helpers assume that order, because
 * activity, controller and phone are only set once startFromTheList has run.
 */
package com.zenrivan.android.ui.play

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.LoginPrefs
import com.solbelio.android.R
import api.ApiConfig
import com.dalviza.cacloud.api.CaCloudCallback
import com.dalviza.cacloud.api.MediaEncryptContent
import com.dalviza.cstreamingsdk.api.InitializationParameters
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.play.PlayLoadView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import streaming.CaCloudServer
import streaming.CloudPhoneDevice
import testing.signIn
import testing.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {
    companion object {
        /**
         * Started on first access, which is enter() calling host() in the first test, and then
         * reused by every later test.
         */
        val cacloud: CaCloudServer by lazy { CaCloudServer.start() }

        /**
         * Read when the companion is initialized, which happens before androidVendor runs, so it
         * holds the JVM's own value and jvmVendor can put it back.
         */
        private val vendor = System.getProperty("java.vendor")

        // autobahn-android picks its Android classes by this property, which Android sets and the
        // JVM under Robolectric does not; the JVM's own value comes back after these tests.
        @BeforeClass @JvmStatic
        fun androidVendor() {
            System.setProperty("java.vendor", "The Android Project")
        }

        @AfterClass @JvmStatic
        fun jvmVendor() {
            System.setProperty("java.vendor", vendor)
        }
    }

    /**
     * All three are set only by startFromTheList, so any test must call connected() or
     * startFromTheList() before touching them.
     */
    private lateinit var controller: ActivityController<PlayActivity>
    private lateinit var activity: PlayActivity
    private lateinit var phone: CloudPhoneDevice

    @Before
    fun enter() {
        // Runs before every test, so each MainActivity built later starts signed in.
        signIn()
        // The list in purchase order (oldest first), so its first phone is a running one.
        api.LoginPrefs.getInstance().setSortType(testing.appContext, 3)
        // Points the app's CaCloud calls at the fake, so requests from PlayActivity land in its
        // records.
        ApiConfig.caCloudHost = cacloud.host()
    }

    /**
     * Looks only at the root's direct children, and single() throws unless there is exactly one
     * PlayLoadView among them.
     */
    private fun loadingShown(): Boolean =
        (0 until activity.binding.root.childCount).map { activity.binding.root.getChildAt(it) }
            .filterIsInstance<PlayLoadView>().single().visibility == View.VISIBLE

    /** Log in, the phone list, a tap on the current phone: the list starts PlayActivity. */
    private fun startFromTheList() {
        // setup() takes MainActivity through create, start and resume, so its list begins loading.
        val main = Robolectric.buildActivity(com.zenrivan.android.core.activity.MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.thumbnail_recycler)
        waitUntil(15000) { (list.adapter?.itemCount ?: 0) > 0 }
        // The list opens sorted by expiry, nearest first: card 0 is the expired phone, card 1 a running one.
        (list as com.zenrivan.android.ui.detail.RecyclerCoverFlow).setSelectPos(1)
        // Without an explicit measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null, which makes the !! throw.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cphIcon).performClick()
        // nextStartedActivity removes the intent it returns, so the matching one is kept in next
        // at the moment it is seen.
        var next: Intent? = null
        waitUntil(15000) {
            shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == PlayActivity::class.java.name }
                ?.also { next = it } != null
        }
        controller = Robolectric.buildActivity(PlayActivity::class.java, next).setup()
        activity = controller.get()
        // The PHONE_ID extra chooses which fake phone the later assertions read from.
        phone = cacloud.phone(next!!.getStringExtra("PHONE_ID")!!)
    }

    /**
     * The xhdpi qualifier sets density 2.0, so the 20 dp offset becomes 40 px.
     */
    @Test @Config(qualifiers = "xhdpi")
    fun entersAndConnects() {
        startFromTheList()
        // The menu button starts 20 dp down.
        assertEquals(40, activity.binding.icon.top)
        // Right after setup, before any connection, the loading view covers the screen.
        assertEquals(true, loadingShown())
        waitUntil { !loadingShown() }
        // Once loading hides, the room holds exactly two peers: the client, named "client-" plus
        // the room, and the phone.
        assertEquals(setOf("client-${phone.room}", phone.peerId), cacloud.signaling.peers(phone.room))
        // The delay label follows the heartbeat answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { activity.binding.tvNetworkDelay.text.toString() == "20ms" }
    }

    private fun connected() {
        startFromTheList()
        waitUntil { !loadingShown() }
    }

    /**
     * Filters the phone's recorded controls by their "type" field, for example type 1 for touches
     * and type 2 for keys below.
     */
    private fun controls(type: Int) = phone.controls.filter { it["type"].asInt == type }

    /**
     * Filters the phone's recorded requests by "messageID", so tests can count one kind of
     * request.
     */
    private fun requests(id: Int) = phone.requests.filter { it["messageID"].asInt == id }

    /**
     * Opens the control panel with the menu icon. The cast fails if a different dialog was the
     * last one shown.
     */
    private fun controlDialog(): CloudControlDialog {
        activity.binding.icon.performClick()
        return ShadowDialog.getLatestDialog() as CloudControlDialog
    }

    /**
     * Moves the main looper clock forward, which runs any task posted within that many seconds.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun touchOnTheRenderGoesToThePhone() {
        connected()
        // The first child of csRender is the view that receives touches, and it must already be
        // laid out with a width.
        val render = activity.binding.csRender.getChildAt(0)
        assertTrue(render.width > 0)
        // Both events share downTime t. The up event's time is t + 30, so its "ts" must come out
        // larger.
        val t = SystemClock.uptimeMillis()
        render.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        render.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100f, 200f, 0))
        waitUntil { controls(1).size == 2 }
        val (down, up) = controls(1)
        // The tp values 0 and 1 equal the Android codes for ACTION_DOWN and ACTION_UP.
        assertEquals(listOf(0, 1), listOf(down["tp"].asInt, up["tp"].asInt))
        // "w" carries the render width, and x stays at the raw 100 px given in the event.
        assertEquals(render.width, down["w"].asInt)
        assertEquals(100f, down["coords"].asJsonArray[0].asJsonObject["x"].asFloat)
        assertTrue(up["ts"].asInt > down["ts"].asInt)
    }

    @Test
    fun virtualKeysAndProfessionMenu() {
        connected()
        // The panel's toggle shows the profession menu; its first item shows the virtual keys.
        controlDialog().findViewById<View>(R.id.ll_profession).performClick()
        assertEquals(View.VISIBLE, activity.binding.proMenuView.visibility)
        activity.binding.proMenuView.findViewById<View>(R.id.proVirtual).performClick()
        assertEquals(View.VISIBLE, activity.binding.virtualView.visibility)
        // The clicks go back, home, menu, and the assertion below expects their key codes in that
        // same order.
        for (id in listOf(R.id.iv_back, R.id.iv_home, R.id.iv_menu)) {
            activity.binding.virtualView.findViewById<View>(id).performClick()
        }
        waitUntil { controls(2).size == 3 }
        assertEquals(listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_MENU),
            controls(2).map { it["keyCode"].asInt })
        activity.binding.proMenuView.findViewById<View>(R.id.pro_shank).performClick()
        waitUntil { requests(1507).size == 1 }
        // The 1507 request carries instanceId from the activity's "INSRANCE_ID" extra, with the
        // extra name spelled as the activity uses it.
        assertEquals(activity.intent.getStringExtra("INSRANCE_ID"), requests(1507)[0]["instanceId"].asString)
    }

    @Test
    fun controlPanelQualityTogglesAndUpload() {
        connected()
        val dialog = controlDialog()
        // The name comes from the intent's DEVICE_NAME extra, and the ISP label from the line the
        // fake reports first.
        assertEquals(activity.intent.getStringExtra("DEVICE_NAME"), dialog.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("电信", dialog.findViewById<TextView>(R.id.tv_isp).text.toString())
        dialog.findViewById<View>(R.id.ll_extremely).performClick()
        dialog.findViewById<View>(R.id.ll_high_quality).performClick()
        waitUntil { requests(1513).size == 2 }
        // Clicking ll_extremely and then ll_high_quality gives two 1513 requests, with
        // imageQuality 4 and then 1, in click order.
        assertEquals(listOf(4, 1), requests(1513).map { it["imageQuality"].asInt })
        dialog.findViewById<View>(R.id.ll_virtual_key).performClick()
        assertEquals(View.VISIBLE, activity.binding.virtualView.visibility)
        waitUntil { requests(1043).isNotEmpty() }
        dialog.findViewById<View>(R.id.layout_upload).performClick()
        // The intent is read right after the click without waiting, so UploadActivity must be
        // started inside the click handler.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.zenrivan.android.ui.upload.UploadActivity", next.component!!.className)
        assertEquals(activity.intent.getStringExtra("PHONE_ID"),
            next.getParcelableArrayListExtra<CloudPhone>("extra_cloud_phones")!!.single().phoneId.toString())
    }

    @Test
    fun lineSwitchRenegotiates() {
        connected()
        val control = controlDialog()
        control.findViewById<View>(R.id.tv_switch).performClick()
        // The line picker is the newest dialog after tv_switch. The panel reference is kept so its
        // ISP label can be checked after the pick.
        val lines = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_line)
        lines.measure(0, 0); lines.layout(0, 0, 1000, 1000)
        // Picking position 1 relabels the ISP to the second line and makes the phone record line
        // "2".
        lines.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("联通", control.findViewById<TextView>(R.id.tv_isp).text.toString())
        waitUntil { phone.lines == listOf("2") }
        // The switch answer starts a new negotiation: reconcile, a second offer, connected again.
        waitUntil { requests(1027).size == 1 }
        // One second of looper time lets the posted steps after the 1027 request run before the
        // second 1003 is awaited.
        idle(1)
        waitUntil { requests(1003).size == 2 }
        waitUntil { !loadingShown() }
    }

    @Test
    fun screenshotAndShake() {
        connected()
        controlDialog().findViewById<View>(R.id.ll_screenshot).performClick()
        waitUntil { requests(1503).size == 1 }
        // The screenshot view is a fragment tagged "screenshot", and the test waits until its
        // image has a drawable.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("screenshot") != null }
        val shot = activity.supportFragmentManager.findFragmentByTag("screenshot") as ImageDownloadDialog
        waitUntil { shot.view?.findViewById<android.widget.ImageView>(R.id.imageIv)?.drawable != null }
        controlDialog().findViewById<View>(R.id.ll_shake).performClick()
        // Runs the tasks queued on the main looper, so the shake dialog is actually shown before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The shake dialog was shown (it closes itself when its swing ends).
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.shakeImage) != null)
        // The shake item sends the same single 1507 request as the profession menu's pro_shank
        // item.
        waitUntil { requests(1507).size == 1 }
    }

    @Test
    fun clipboardSlotsAreKeptAndSent() {
        connected()
        controlDialog().findViewById<View>(R.id.ll_clipboard).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CloudClipboardDialog
        val rows = dialog.findViewById<RecyclerView>(R.id.recycler_clipboard)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // The clipboard dialog always shows four slots here, and only the first one is filled.
        assertEquals(4, rows.adapter!!.itemCount)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        first.findViewById<EditText>(R.id.et_clipboard).setText("验证码 123456")
        first.findViewById<View>(R.id.tv_send).performClick()
        waitUntil { phone.clipboard == "验证码 123456" }
        dialog.findViewById<View>(R.id.tv_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The slots are saved when tv_back is clicked, as a JSON array of four strings in which
        // empty slots stay "".
        assertEquals("[\"验证码 123456\",\"\",\"\",\"\"]", LoginPrefs.getInstance().getClipboard(activity))
    }

    @Test
    fun phoneClipboardReachesTheApp() {
        connected()
        // The phone pushes its clipboard only after its channel is open.
        waitUntil { phone.channelOpen() }
        phone.setClipboard("来自云机")
        val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitUntil { manager.primaryClip?.getItemAt(0)?.text?.toString() == "来自云机" }
    }

    @Test
    fun signalingCloseReconnects() {
        connected()
        val client = "client-${phone.room}"
        cacloud.signaling.dropConnection(phone.room, client)
        // The server-side drop must reach both sides: the room loses the client, and the client
        // reports signalingConnected false.
        waitUntil { client !in cacloud.signaling.peers(phone.room) && !activity.client.signalingConnected }
        // Three seconds of looper time give the client's posted reconnect a chance to run.
        idle(3)
        waitUntil { client in cacloud.signaling.peers(phone.room) }
        // The room still works over the new connection.
        controlDialog().findViewById<View>(R.id.ll_shake).performClick()
        waitUntil { requests(1507).size == 1 }
    }

    @Test
    fun aRejoinedRoomHasALiveContextAndRejoinsAfterAChannelError() {
        connected()
        // leave() takes the client out of the room, while the activity itself stays open.
        activity.client.leave()
        waitUntil { "client-${phone.room}" !in cacloud.signaling.peers(phone.room) && !activity.client.signalingConnected }
        // The same room token again, with a heartbeat that takes 100 ms of silence for a channel error.
        activity.client.join(InitializationParameters().apply {
            token = activity.intent.getStringExtra("ROOM_TOKEN"); heartbeatTimeoutMs = 100 })
        // The rejoin counts as done after a second 1003 request and iceState 4. A live eglBase is
        // then required.
        waitUntil { requests(1003).size == 2 && activity.client.iceState == 4 }
        assertTrue(activity.client.eglBase != null)
        // Sleeps 200 ms of wall time, twice the 100 ms timeout, then advances the looper clock by
        // 5 s so the heartbeat's silence check can fire.
        Thread.sleep(200)
        idle(5)
        // The error reconnects the channel: the screen waits for the rejoin, and the client is in the room again.
        waitUntil { loadingShown() && "client-${phone.room}" in cacloud.signaling.peers(phone.room) }
    }

    @Test
    fun peerLeaveEndsTheRoomAfterItsTimeout() {
        connected()
        phone.leave()
        waitUntil { loadingShown() }
        // After 59 s of looper time the activity is still open, and one more second ends it, so
        // the timeout lies between 59 and 60 s.
        idle(59)
        assertTrue(!activity.isFinishing)
        idle(1)
        waitUntil { activity.isFinishing }
    }

    @Test
    fun errorNoticesShowTheErrorAndLeave() {
        connected()
        // The fake removes the client with code 4001, and the notice's tv_content shows the reason
        // text exactly as sent.
        cacloud.signaling.removePeer(phone.room, "client-${phone.room}", 4001, "云机已到期")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val notice = ShadowDialog.getLatestDialog()
        assertEquals("云机已到期", notice.findViewById<TextView>(R.id.tv_content).text.toString())
        notice.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(activity.isFinishing)

        // A second connected() builds a new list and a new PlayActivity, and replaces controller,
        // activity and phone with the new ones.
        connected()
        cacloud.signaling.sendError(phone.room, "client-${phone.room}", 5001, "服务异常")
        waitUntil { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content))?.text?.toString() == "服务异常" }
        // After the error notice the client also leaves the room, without a click on the notice.
        waitUntil { "client-${phone.room}" !in cacloud.signaling.peers(phone.room) }
    }

    @Test
    fun exitLeavesTheRoom() {
        connected()
        // tv_exit finishes the activity at once, then one 1013 request follows, and only the
        // phone's peer stays in the room.
        controlDialog().findViewById<View>(R.id.tv_exit).performClick()
        assertTrue(activity.isFinishing)
        waitUntil { requests(1013).size == 1 }
        assertEquals(setOf(phone.peerId), cacloud.signaling.peers(phone.room))
    }

    @Test
    fun caCloudRefusesAWrongKey() {
        // Uses the SDK client directly, without PlayActivity, and signs it with a secret the fake
        // rejects.
        val client = com.dalviza.cacloud.api.CaCloudClientFactory.create()
        client.init(com.dalviza.cacloud.api.CaInitializationParameters().apply {
            caCloudHost = cacloud.host(); caCloudSchema = "http"
            accessKeyID = "YOUR_ACCESS_KEY_ID"; secretAccessKey = "wrong"
        })
        var failure: Exception? = null
        client.startPhone("1002", object : CaCloudCallback<MediaEncryptContent> {
            override fun onSignalFailure(e: Exception?) { failure = e }
            // A successful start throws here, so only the failure path can end the wait below.
            override fun onSignalResponse(response: MediaEncryptContent) = throw AssertionError("started")
        })
        waitUntil { failure != null }
        assertEquals("签名错误", failure!!.message)
        // The fake creates no phone "1002" for the rejected call.
        assertEquals(null, cacloud.phone("1002"))
    }
}
