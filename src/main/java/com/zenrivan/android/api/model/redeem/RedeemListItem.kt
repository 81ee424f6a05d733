package com.zenrivan.android.api.model.redeem

/**
 * 兑换码列表项数据模型
 */
data class RedeemListItem(
    val id: Int?,
    val redeemCode: String?,
    val status: Int?,
    val cpuCore: Int?,
    val memory: Int?,
    val memoryStr: String?,
    val storage: Int?,
    val storageStr: String?,
    val systemVersion: String?,
    val number: Int?,
    val deadlineTime: String?,
    val expireTime: String?,
    val redeemTime: String?,
    val activationType: Int?
)
