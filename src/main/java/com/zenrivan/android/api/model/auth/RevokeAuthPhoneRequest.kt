package com.zenrivan.android.api.model.auth

/** Recalls or revokes one authorisation, by its relation. */
data class RevokeAuthPhoneRequest(
    val uuid: String,
    val relationId: Long,
    val relationType: Int,
    val removePhoneTag: Boolean,
    val stopPhoneTag: Boolean
)
