/*
 * BaseResult subclass whose data is a nullable Boolean: true, false or null.
 */
package com.zenrivan.android.api.model.login

import com.zenrivan.android.api.model.BaseResult

data class CheckSmsCodeResult(val data: Boolean?):BaseResult() {

}
