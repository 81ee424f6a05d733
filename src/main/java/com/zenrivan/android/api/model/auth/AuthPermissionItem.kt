/*
 * Holds one authorization record tying a member and a sub-member to a phone instance, with its
 * configuration, status, data center and time fields.
 */
package com.zenrivan.android.api.model.auth

import com.zenrivan.android.api.model.PhoneConfiguration

/**
 * isSelected is the only mutable property and starts false; region and phoneTags are typed Any?,
 * so they accept any value or null.
 */
data class AuthPermissionItem(
    val relationId: Int,
    val relationType: Int,
    val subMemberId: Int,
    val subMemberPhone: String,
    val memberId: Int,
    val memberPhone: String,
    val accreditType: Int,
    val createTime: String,
    val expireTime: String,
    val phoneId: String,
    val instanceId: String,
    val sn: String,
    val configurationCode: String,
    val configurationName: String,
    val status: Int,
    val statusStr: String,
    val region: Any?,
    val isp: Int?,
    val dc: String,
    val dcName: String,
    val createdAt: Long?,
    val configurationId: Int,
    val phoneConfiguration: PhoneConfiguration,
    var isSelected: Boolean = false, // 默认不选中
    val owlId: Int,
    val originType: Int,
    val phoneTags: Any?
)
