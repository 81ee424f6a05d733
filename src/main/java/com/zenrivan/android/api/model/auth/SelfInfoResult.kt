/*
 * Wraps a non-null SelfInfoData payload in the shared BaseResult response.
 */
package com.zenrivan.android.api.model.auth

import com.zenrivan.android.api.model.BaseResult

data class SelfInfoResult(
    val data: SelfInfoData
) : BaseResult()
