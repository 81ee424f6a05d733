package com.zenrivan.android.api.model.login

import com.zenrivan.android.api.model.BaseResult

/**
 * 验证码校验接口返回值
 */
data class CheckCaptchaResult(val data: Boolean?):BaseResult() {

}
