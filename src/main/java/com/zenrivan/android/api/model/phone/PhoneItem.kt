/*
 * Holds one phone entry as a data class; only isSelected has a default, so every other field must
 * be passed.
 */
package com.zenrivan.android.api.model.phone

/**
 * isSelected is a constructor property, so toggling it in place changes equals and hashCode.
 */
data class PhoneItem(
    var locationName :String?,
    val phoneId :String,
    val owlId :Long?,
    val phoneAlias :String?,
    val expireTime :Long?,
    val remainSeconds :Long?,
    var isSelected: Boolean = false,// 是否被选中
    val instanceId :String?,
    val sn :String?,
    val systemVersion :String,
    val relationId :Long?,
    val relationType :Int?,
    val hasAccredited: Int?,
    val accredited: Int?,
    val hardwareModel :String?,
    var backupStatus :Int,
    var migrateStatus :Int,
    var businessStatus: String?,
    var businessJobResult: String?,
    var businessJobUpdateTime: String?,
    var specId: String?,
    var resourceType: String?,
    var specType: Int?, //意向套餐
)
