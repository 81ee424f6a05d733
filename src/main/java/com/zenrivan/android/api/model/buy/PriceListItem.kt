/*
 * One price option tying a meal and spec to a buy price and duration. The line price, discount
 * copywriting and discount steps may be null.
 */
package com.zenrivan.android.api.model.buy

data class PriceListItem(
        val priceId: Long,
        val mealId: Long,
        val specId: Long,
        val copywriter: String,
        val buyPrice: Long,
        val linePrice: Long?,
        val duration: String,
        val durationMinute: Long,
        val discountCopywriting: String?,
        val discountStepList: List<DiscountStepListItem>?
)
