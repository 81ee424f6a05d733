package com.zenrivan.android.api.model.buy

//阶梯价格
data class StepPriceItem(
    val price: Double,
    val startCount: Int,
    val endCount: Int
)
