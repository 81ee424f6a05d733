/*
 * Wraps a TabSizeInfo as data; generated equality ignores state inherited from BaseResult.
 */
package com.zenrivan.android.api.model.group

import com.zenrivan.android.api.model.BaseResult

data class TabSizeResult(
    val data: TabSizeInfo
) : BaseResult()
