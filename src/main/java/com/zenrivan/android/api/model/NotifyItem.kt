/*
 * Defines a Room entity for one notification record; each instance maps to one row of the
 * notify_list table, keyed by its integer id.
 */
package com.zenrivan.android.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id and contentType are non-null; time and isShow are declared var, so they can be changed
 * on an instance after it is built.
 */
@Entity(tableName = "notify_list")
data class NotifyItem(
    @PrimaryKey
    val id:Int,
    val contentType: Int,
    val status: Int?,
    val userId: Int?,
    val createUser: String?,
    val creator: String?,
    val userType: Int?,
    val msgType: Int?,
    val msgTypeStr: String?,
    val title: String?,
    val content: String?,
    val templateId: String?,
    val templateCode: String?,
    val templateNickname: String?,
    val templateContent: String?,
    val templateType: String?,
    val templateParams: String?,
    val readStatus: Boolean?,
    val readTime: String?,
    val createTime: Long?,
    val popFrequency: Int?,
    val popPriority: Int?,
    val effectiveTime: String?,
    val expirationTime: String?,
    var time:String?,
    var isShow:Boolean?

)
