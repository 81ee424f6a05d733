/*
 * BaseResult subclass whose data is always a non-null CaptchaImageItem.
 */
package com.zenrivan.android.api.model.login

import com.zenrivan.android.api.model.BaseResult

data class CaptchaImageResult(val data: CaptchaImageItem):BaseResult() {

}
