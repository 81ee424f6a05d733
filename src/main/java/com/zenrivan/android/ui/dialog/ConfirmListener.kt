package com.zenrivan.android.ui.dialog

/** What a confirm dialog tells its caller: confirm, confirm with a chosen value, or cancel. */
interface ConfirmListener {
    fun confirm() {
    }

    fun confirm(position: Int) {
    }

    fun cancel() {
    }
}
