/*
 * A BaseResult whose data is untyped and may be null.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class CancelResult(
    val data: Any?
) : BaseResult()
