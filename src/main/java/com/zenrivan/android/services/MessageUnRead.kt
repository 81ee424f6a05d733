/*
 * Response wrapper extending BaseResult with an Int data payload.
 */
package com.zenrivan.android.services

import com.zenrivan.android.api.model.BaseResult

data class MessageUnRead(
    val data: Int
) : BaseResult()
