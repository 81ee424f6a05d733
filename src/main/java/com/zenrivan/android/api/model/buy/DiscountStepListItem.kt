/*
 * Holds one discount step: an id, startNum/endNum bounds and discountPrice.
 */
package com.zenrivan.android.api.model.buy

data class DiscountStepListItem(
    val id: Long,
    val startNum: Int,
    val endNum: Int,
    val discountPrice: Int
)
