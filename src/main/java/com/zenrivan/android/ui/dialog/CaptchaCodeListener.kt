package com.zenrivan.android.ui.dialog

/** Told when the captcha passed: with the SMS uuid when a code was sent, else an empty string. */
interface CaptchaCodeListener {
    fun onSuccess(code: String?)
}
