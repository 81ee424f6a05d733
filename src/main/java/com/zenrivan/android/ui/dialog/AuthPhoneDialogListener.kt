package com.zenrivan.android.ui.dialog

/** What AuthPhoneDialog submits: the phone number to authorise to and the chosen end time. */
interface AuthPhoneDialogListener {
    fun onSubmit(deviceNumber: String, selectedDateTime: String)
}
