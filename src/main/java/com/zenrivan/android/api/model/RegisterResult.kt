/*
 * Extends BaseResult with a non-null RegisterItem holding the user id and tokens.
 */
package com.zenrivan.android.api.model

data class RegisterResult(
    val data : RegisterItem
) : BaseResult()
