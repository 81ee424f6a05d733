/*
 * Wraps a single Long value in the shared BaseResult response shape.
 */
package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

data class FeedBackResult(val data: Long) : BaseResult()
