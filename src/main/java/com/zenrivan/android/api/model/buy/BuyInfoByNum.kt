/*
 * Carries the same DataBean payload under a separate BaseResult subclass.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class BuyInfoByNum(val data: BuyDataResponse.DataBean):BaseResult() {
}
