package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

/**
 *云电脑购买详情
 */
data class BuyInfoByProduct(val data: BuyDataResponse.DataBean) : BaseResult()
