/*
 * Carries a relation id, an integer relation type and an alias string.
 */
package com.zenrivan.android.api.model.phone

data class ChangePhoneNameRequest(val relationId: Long, val relationType: Int, val alias: String)
