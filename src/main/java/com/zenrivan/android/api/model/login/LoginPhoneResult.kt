/*
 * BaseResult subclass whose data is a non-null LoginPhoneItem holding the tokens.
 */
package com.zenrivan.android.api.model.login

import com.zenrivan.android.api.model.BaseResult

data class LoginPhoneResult(
    val data: LoginPhoneItem
) : BaseResult() {

}
