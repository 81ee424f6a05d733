/*
 * Request that wraps a single channel code string.
 */
package com.zenrivan.android.api.model.auth

data class ChannelCodeRequest(val channelCode: String)
