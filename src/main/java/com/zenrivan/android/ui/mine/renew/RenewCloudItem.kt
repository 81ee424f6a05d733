package com.zenrivan.android.ui.mine.renew

/**
 * Only phoneAlias is nullable; expiry is kept as text, remaining time as seconds.
 */
data class RenewCloudItem(
    val phoneId: String,
    val owlId: Long,
    val phoneAlias: String?,
    val expireTime: String,
    val remainSeconds: Long
)
