/*
 * Wraps a single non-null PreOrderItem as the data of a BaseResult.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class PreOrderResult(
        val data: PreOrderItem
) : BaseResult()
