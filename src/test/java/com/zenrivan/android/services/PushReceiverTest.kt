/*
 * Sends three push broadcasts to the app's own receiver. It checks that the two message kinds are
 * stored in the order sent and that the connection broadcast leaves no entry.
 */
package com.zenrivan.android.services

import android.content.Intent
import com.zenrivan.android.ui.mine.message.PushMessageStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import testing.appContext

@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    @Test
    fun pushBroadcastsAreStoredAndReadBack() {
        appContext.sendBroadcast(Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(appContext.packageName)
            .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "维护通知").putExtra("cn.jpush.android.MESSAGE", "今晚 2 点维护"))
        appContext.sendBroadcast(Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(appContext.packageName)
            .putExtra("cn.jpush.android.ALERT", "云机已续费"))
        appContext.sendBroadcast(Intent("cn.jpush.android.intent.CONNECTION").setPackage(appContext.packageName))
        // Broadcasts are delivered on the main looper, so it is drained before the storage is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val stored = PushMessageStorage().getAllPushMessages(appContext)
        assertEquals(listOf(MessageType.CUSTOM, MessageType.NOTIFICATION), stored.map { it.type })
        // The notification broadcast carries only an alert, so its stored title is empty and the
        // alert becomes its message.
        assertEquals(listOf("维护通知", ""), stored.map { it.title })
        assertEquals(listOf("今晚 2 点维护", "云机已续费"), stored.map { it.message })
        // A message stored now is shown with the same-day prefix.
        assert(stored[0].getTimeString().startsWith("今天 "))
    }
}
