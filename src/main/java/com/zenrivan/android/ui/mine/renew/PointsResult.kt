/*
 * Wraps an IntegralData payload as the data field of a BaseResult response.
 */
package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

data class PointsResult(val data: IntegralData) : BaseResult()
