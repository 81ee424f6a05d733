/*
 * Extends BaseResult with a single Boolean data payload and adds no other fields.
 */
package com.zenrivan.android.api.model

data class LogoutResult(
    val data: Boolean
) : BaseResult()
