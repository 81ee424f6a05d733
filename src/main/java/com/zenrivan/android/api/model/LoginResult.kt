/*
 * Extends BaseResult with one LoginData payload held in the read-only data property.
 */
package com.zenrivan.android.api.model

data class LoginResult(val data: LoginData): BaseResult()
