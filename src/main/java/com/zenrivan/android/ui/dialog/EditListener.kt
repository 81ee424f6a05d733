package com.zenrivan.android.ui.dialog

/** What an input dialog tells its caller: the entered text, or cancel. */
interface EditListener {
    fun onConfirm(str: String)

    fun onCancel()
}
