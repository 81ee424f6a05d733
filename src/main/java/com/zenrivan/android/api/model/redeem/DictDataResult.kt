/*
 * Extends BaseResult with exactly one non-null DictDataItem as its data, not a list.
 */
package com.zenrivan.android.api.model.redeem

import com.zenrivan.android.api.model.BaseResult

data class DictDataResult(
    val data: DictDataItem
) : BaseResult()
