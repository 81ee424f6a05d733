/*
 * Extends BaseResult with a single string payload, held in data.
 */
package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.BaseResult

data class ChangePhoneNameResult(
    val data: String
) : BaseResult()
