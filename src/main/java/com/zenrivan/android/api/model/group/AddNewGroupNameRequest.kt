/*
 * Carries the member id and the new group name; neither field has a default.
 */
package com.zenrivan.android.api.model.group

data class AddNewGroupNameRequest(
    val memberId: Long,
    val name: String,
)
