/*
 * Wraps a single PreOrderItem as the data field of a BaseResult response.
 */
package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.buy.PreOrderItem

data class OrderMoreInfoResult(val data: PreOrderItem) : BaseResult()
