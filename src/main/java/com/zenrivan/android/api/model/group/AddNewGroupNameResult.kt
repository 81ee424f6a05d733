/*
 * Same shape as AddGroupNameResult: BaseResult plus a non-null String data field.
 */
package com.zenrivan.android.api.model.group

import com.zenrivan.android.api.model.BaseResult

data class AddNewGroupNameResult(
    val data: String
) : BaseResult()
