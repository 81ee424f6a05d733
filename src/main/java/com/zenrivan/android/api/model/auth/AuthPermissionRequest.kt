/*
 * Holds paging and filter values for an authorization list query, with every field, page number
 * and size included, typed as String.
 */
package com.zenrivan.android.api.model.auth

data class AuthPermissionRequest(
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
    val version: String
)
