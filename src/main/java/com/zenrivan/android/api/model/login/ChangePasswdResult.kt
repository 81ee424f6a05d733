/*
 * BaseResult subclass whose data is a nullable string, so it may be absent.
 */
package com.zenrivan.android.api.model.login

import com.zenrivan.android.api.model.BaseResult

data class ChangePasswdResult(val data: String?):BaseResult() {
}
