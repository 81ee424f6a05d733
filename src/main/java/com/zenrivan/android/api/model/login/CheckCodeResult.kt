/*
 * BaseResult subclass carrying an optional string as its data field.
 */
package com.zenrivan.android.api.model.login

import com.zenrivan.android.api.model.BaseResult

data class CheckCodeResult(val data: String?):BaseResult() {
}
