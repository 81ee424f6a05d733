/*
 * Extends BaseResult with one string data field for the rename response.
 */
package com.zenrivan.android.api.model.group

import com.zenrivan.android.api.model.BaseResult

data class ChangeGroupNameResult(
    val data: String
) : BaseResult()
