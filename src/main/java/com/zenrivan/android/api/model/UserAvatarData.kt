/*
 * Holds a single avatar URL as a plain, non-null string.
 */
package com.zenrivan.android.api.model

data class UserAvatarData(
    val avatarUrl : String
)
