/*
 * Response wrapper extending BaseResult with a Boolean data payload.
 */
package com.zenrivan.android.services

import com.zenrivan.android.api.model.BaseResult

data class MessageRead(
    val data: Boolean
) : BaseResult()
