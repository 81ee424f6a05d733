package com.zenrivan.android.api.model.auth

/** 按云手机授权请求参数 */
data class AuthCloudPhonePerRequest(
    val identifier: String,
    val memberId: Int,
    val memberPhone: String,
    val subMemberPhone: String,
    val relationId: Long,
    val relationType: Int,
    val accreditType: Int,
    val expireTime: String,
    val version: String
)
