/*
 * Wraps the DataBean of BuyInfoResponse as the data of a BaseResult.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class BuyInfoResult(
    val data: BuyInfoResponse.DataBean
) : BaseResult()
