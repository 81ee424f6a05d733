/*
 * Request body for a paged authorization query, where every field, page number and size included,
 * is a string.
 */
package com.zenrivan.android.api.model.auth

data class AuthToPermissionRequest(
    val memberId: String,
    val pageNo: String,
    val pageSize: String,
    val phoneId: String,
    val accreditType: String,
    val phoneTagName: String,
    val cpuCore: String,
    val memory: String,
    val storage: String,
    val systemVersion: String,
    val version: String,
)
