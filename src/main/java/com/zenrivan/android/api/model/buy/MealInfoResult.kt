/*
 * Wraps a nullable list of MealInfoItem in the BaseResult response type.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class MealInfoResult(val data: MutableList<MealInfoItem>?) : BaseResult() {
}
