/*
 * Base message with a category and a creation timestamp in milliseconds.
 */
package com.zenrivan.android.ui.play.message

open class RemoteMessage(val category: String) {
    val ts: Long = System.currentTimeMillis()

    fun toMessage(): String {
        return ""
    }

}
