/*
 * Pairs a non-null Notify payload with the members inherited from BaseResult.
 */
package com.zenrivan.android.api.model

data class NotifyResult(
    val data: Notify
) : BaseResult()
