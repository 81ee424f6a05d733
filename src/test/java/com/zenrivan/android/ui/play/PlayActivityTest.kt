package com.zenrivan.android.ui.play

import android.content.Intent
import android.os.Looper
import android.view.View
import api.ApiConfig
import com.dalviza.cacloud.api.CaCloudCallback
import com.dalviza.cacloud.api.MediaEncryptContent
import com.google.gson.Gson
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.play.PlayLoadView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import streaming.CaCloudServer
import streaming.CloudPhoneDevice
import testing.appContext
import testing.signIn
import testing.waitUntil
import util.CloudPhoneConnector
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {
    companion object {
        val cacloud: CaCloudServer by lazy { CaCloudServer.start() }

        init {
            // autobahn-android picks its Android classes by this property, which Android sets
            // and the JVM under Robolectric does not.
            System.setProperty("java.vendor", "The Android Project")
        }
    }

    private lateinit var controller: ActivityController<PlayActivity>
    private lateinit var activity: PlayActivity
    private lateinit var phone: CloudPhoneDevice

    @Before
    fun enter() {
        signIn()
        ApiConfig.caCloudHost = cacloud.host()
    }

    /** What the phone list does on a tap: the CaCloud start, then PlayActivity with its extras. */
    private fun start(phoneId: String = "1001") {
        var content: MediaEncryptContent? = null
        CloudPhoneConnector.connect(phoneId, object : CaCloudCallback<MediaEncryptContent> {
            override fun onSignalFailure(e: Exception?) = throw AssertionError(e)
            override fun onSignalResponse(response: MediaEncryptContent) { content = response }
        })
        waitUntil { content != null }
        val intent = Intent(appContext, PlayActivity::class.java)
            .putExtra("PHONE_ID", phoneId)
            .putExtra("ROOM_TOKEN", content!!.mediaConnect)
            .putExtra("SN", "SN$phoneId")
            .putExtra("resourceType", "1")
            .putExtra("INSRANCE_ID", "instance-$phoneId")
            .putExtra("lineInformation", Gson().toJson(content!!.lineInformation))
            .putExtra("DEVICE_NAME", "云机$phoneId")
            .putExtra("CLOUD_PHONE", cloudPhone(phoneId.toLong()))
        controller = Robolectric.buildActivity(PlayActivity::class.java, intent).setup()
        activity = controller.get()
        phone = cacloud.phone(phoneId)
    }

    private fun loadingShown(): Boolean =
        (0 until activity.binding.root.childCount).map { activity.binding.root.getChildAt(it) }
            .filterIsInstance<PlayLoadView>().single().visibility == View.VISIBLE

    private fun cloudPhone(id: Long) = CloudPhone(null, null, null, null, null, id.toInt(), id, "instance-$id", "SN$id",
        null, null, null, null, null, 0, 0, 0, null, null, 0, null, null, id, 0, false, "云机$id", null, "1", 0)

    @Test
    fun entersAndConnects() {
        start()
        assertEquals(true, loadingShown())
        waitUntil { !loadingShown() }
        assertEquals(setOf("client-${phone.room}", phone.peerId), cacloud.signaling.peers(phone.room))
        // The delay label follows the heartbeat answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { activity.binding.tvNetworkDelay.text.toString() == "20ms" }
    }
}
