/*
 * Pairs an image string with its uuid as one immutable value.
 */
package com.zenrivan.android.api.model.login

data class CaptchaImageItem(val img: String, val uuid: String) {

}
