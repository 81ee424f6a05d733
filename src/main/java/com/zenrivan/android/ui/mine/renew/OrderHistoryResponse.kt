/*
 * Holds one page of order history entries along with their total count.
 */
package com.zenrivan.android.ui.mine.renew

data class OrderHistoryResponse(val list: List<OrderHistoryData>, val total: Int)
