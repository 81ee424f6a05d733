/*
 * BaseResult subclass carrying a nullable string as data, which may be absent.
 */
package com.zenrivan.android.api.model.login

import com.zenrivan.android.api.model.BaseResult

data class PhoneCodeResult(val data: String?):BaseResult() {

}
