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
