package com.zenrivan.android.ui.detail

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Like testing.waitUntil, but the main looper's clock moves on with the wall clock, so the app's
 * delayed posts (the list reloads 100 ms after an event, the pull-to-refresh animation) run.
 */
fun waitTicking(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** The backend stand-in's in-memory state (its Store), which has no public setter for these. */
private fun standInStore(): Any =
    backend.BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(testing.TestBackend.server)

/** Gives the member [count] more 30-day phones, made the way the stand-in makes bought ones (Store.newPhone). */
fun addPhones(memberId: Long, count: Int) {
    val store = standInStore()
    val long = Long::class.javaPrimitiveType
    val newPhone = store.javaClass.getDeclaredMethod("newPhone", long, long, long, Int::class.javaPrimitiveType).apply { isAccessible = true }
    synchronized(store) { repeat(count) { newPhone.invoke(store, memberId, 1L, 43_200L, 0) } }
}

/** Sets the business status of the stand-in's phone [phoneId], as one of its jobs would leave it. */
fun setPhoneStatus(phoneId: Long, status: String) {
    val store = standInStore()
    synchronized(store) {
        val phone = (store.javaClass.getDeclaredField("phones").apply { isAccessible = true }.get(store) as List<*>)
            .first { it!!.javaClass.getDeclaredField("id").apply { isAccessible = true }.getLong(it) == phoneId }!!
        phone.javaClass.getDeclaredField("status").apply { isAccessible = true }.set(phone, status)
    }
}
