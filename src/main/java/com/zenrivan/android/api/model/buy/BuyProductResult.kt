/*
 * Carries a BuyDataResponse.DataBean payload as the data of a BaseResult.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class BuyProductResult(
    val data: BuyDataResponse.DataBean
) : BaseResult()
