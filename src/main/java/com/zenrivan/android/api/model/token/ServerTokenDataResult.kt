/*
 * Response whose data field holds the ServerTokenData success and error lists, declared
 * non-nullable.
 */
package com.zenrivan.android.api.model.token

import com.zenrivan.android.api.model.BaseResult

data class ServerTokenDataResult(
    val data: ServerTokenData
) : BaseResult()
