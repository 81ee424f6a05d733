/*
 * BaseResult extended with a non-null String data field, like the other group results.
 */
package com.zenrivan.android.api.model.group

import com.zenrivan.android.api.model.BaseResult

data class BindBatchGroupNameResult(
    val data: String
) : BaseResult()
