/*
 * Response wrapper extending BaseResult whose data carries a MessageList.
 */
package com.zenrivan.android.services

import com.zenrivan.android.api.model.BaseResult

data class MessageListResult(
    val data: MessageList
) : BaseResult()
