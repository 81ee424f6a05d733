/*
 * Pairs a list of message items with an integer total.
 */
package com.zenrivan.android.services

data class MessageList(
    val list: List<MessageListItem>,
    val total: Int
)
