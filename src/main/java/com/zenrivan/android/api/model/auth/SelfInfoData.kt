/*
 * Carries one account's profile record as an immutable value; only the nullable fields may be
 * absent, and avatars arrive as a list of Avatar entries.
 */
package com.zenrivan.android.api.model.auth

/**
 * As a data class, equals and copy() cover every constructor field below.
 */
data class SelfInfoData(
    val id: Long,
    val memberCode: Long?,
    val phone: String,
    val phoneNum: Long?,
    val status: Int,
    val userName: String,
    val appKey: String,
    val secretKey: String,
    val type: Int,
    val masterSub: Int,
    val masterCount: String?,
    val createTime: String,
    val updateTime: String,
    val creator: String,
    val updater: String?,
    val nickName: String?,
    val avatarList: List<Avatar>,
    val memberStageName: String,
    val integralTotal: Int,
    val discountGranularity: Int,
    val channelCode: String?,
    val newMemberTag: Boolean?
)
