/*
 * Extends BaseResult with one string data field, shaped like ChangeGroupNameResult.
 */
package com.zenrivan.android.api.model.group

import com.zenrivan.android.api.model.BaseResult

data class DeleteGroupNameResult(
    val data: String
) : BaseResult()
