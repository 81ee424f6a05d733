/*
 * Extends BaseResult with a non-null OrderHistoryResponse payload carrying purchase history.
 */
package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

data class HistoryBuyResult(
    val data: OrderHistoryResponse
) : BaseResult()
