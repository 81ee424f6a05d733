/*
 * BaseResult subclass whose data payload is a non-null String, with no default value.
 */
package com.zenrivan.android.api.model.group

import com.zenrivan.android.api.model.BaseResult

data class AddGroupNameResult(
    val data: String
) : BaseResult()
