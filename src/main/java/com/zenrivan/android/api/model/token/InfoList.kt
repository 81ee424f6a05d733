/*
 * Per-instance record pairing an instance code with its server token and error message.
 */
package com.zenrivan.android.api.model.token

data class InfoList(
    val instanceCode: String,
    val serverToken: String,
    val errorMsg: String
)
