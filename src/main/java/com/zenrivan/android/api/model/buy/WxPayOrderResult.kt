/*
 * Extends BaseResult, adding a nullable WxPayOrderInfo payload as its data field.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class WxPayOrderResult(
    val data: WxPayOrderInfo?
) : BaseResult()
