/*
 * Extends BaseResult with a DataResponse carrying the item list and its total.
 */
package com.zenrivan.android.api.model.group

import com.zenrivan.android.api.model.BaseResult

data class GroupNameResult(
    val data: DataResponse
) : BaseResult()
