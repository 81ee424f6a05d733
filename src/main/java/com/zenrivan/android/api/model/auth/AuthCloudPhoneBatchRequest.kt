package com.zenrivan.android.api.model.auth

/** 批量授权请求参数 */
data class AuthCloudPhoneBatchRequest(
    val identifier: String,
    val memberId: Long,
    val memberPhone: String,
    val subMemberPhone: String,
    val relationIds: List<Long>,
    val relationType: Int,
    val accreditType: Int,
    val expireTime: String
)
