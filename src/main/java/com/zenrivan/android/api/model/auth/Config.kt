/*
 * Config record with a string id, integer duration and status, and creation time as a string.
 */
package com.zenrivan.android.api.model.auth

data class Config(
    val id: String,
    val duration: Int,
    val status: Int,
    val createTime: String,
)
