/*
 * Describes one app entry; packageName is nullable, so callers must handle its absence.
 */
package com.zenrivan.android.api.model.buy

data class SupportApp (
    val id: Long,
    val appName: String,
    val icon: String,
    val packageName: String?
)
