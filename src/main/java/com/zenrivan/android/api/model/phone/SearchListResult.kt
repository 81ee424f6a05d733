/*
 * Extends BaseResult with a non-null list of plain strings as its data.
 */
package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.BaseResult

data class SearchListResult(
    val data : List<String>
) : BaseResult()
