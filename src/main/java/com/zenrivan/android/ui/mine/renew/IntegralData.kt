/*
 * Groups IntegralItem entries with a total count kept as its own field.
 */
package com.zenrivan.android.ui.mine.renew

data class IntegralData(
    val list: List<IntegralItem>,
    val total: Int
)
