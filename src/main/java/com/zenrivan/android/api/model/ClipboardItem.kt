/*
 * Mutable holder whose single data string can be reassigned in place.
 */
package com.zenrivan.android.api.model

data class ClipboardItem(
    var data : String)
