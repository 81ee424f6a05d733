/*
 * Holds one message record; id, userType and readStatus are non-null, the other fields nullable,
 * with templateParams nested.
 */
package com.zenrivan.android.services

data class MessageListItem(
    val id: Long,
    val userId: Long?,
    val userType: Int,
    val templateId: Long?,
    val templateCode: String?,
    val noticeTitle: String?,
    val noticeContent: String?,
    val templateNickname: String?,
    val templateContent: String?,
    val templateType: Int?,
    val templateParams: TemplateParams?,
    val readStatus: Boolean,
    val readTime: Long?,
    val createTime: Long?
)
