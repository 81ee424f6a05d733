/*
 * Carries the shared DataBean purchase payload as a BaseResult subclass.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class BuyInfoByConfig (val data: BuyDataResponse.DataBean): BaseResult()
