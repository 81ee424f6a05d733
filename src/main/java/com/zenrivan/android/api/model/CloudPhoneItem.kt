/*
 * CloudPhoneItem carries one cloud phone's mostly nullable, mutable fields and turns them into a
 * CloudPhone through getCloudPhone or the toCloudPhone extension, which copy the same set of
 * fields. Both replace null numbers with fixed fallbacks and flatten phoneTag into an id and a
 * name. Neither copies backupStatus, migrateStatus, total, configurationCode, configurationId,
 * specName, createdAt, expireType, isp, phoneConfiguration, region, the Int status or isSelected.
 */
package com.zenrivan.android.api.model

import com.zenrivan.android.data.CloudPhone

/**
 * 云手机信息
 */
data class CloudPhoneItem(
    var locationName: String?,
    var businessJobResult: String?,
    var businessJobUpdateTime: String?,
    var businessStatus: String?,
    var hardwareModel: String?,
    var backupStatus: Int,
    var migrateStatus: Int,
    var total: Int = 0,
    var accredit: Accredit?,
    var configurationCode: String?,
    var configurationId: Int?,
    var configurationName: String?,
    var specName: String?,
    var specId: String?,
    var createdAt: Long?,
    var dc: String?,
    var dcName: String?,
    var expireTime: String?,
    var expireType: Int?,
    var instanceId: String?,
    var isp: Int?,
    var phoneConfiguration: PhoneConfiguration?,
    var phoneId: Long?,
    var phoneTag: PhoneTag?,
    var region: Any,
    var relationId: Long?,
    var relationType: Int?,
    var sn: String?,
    var status: Int?,
    var statusStr: String?,
    var thumbnail: String?,
    var remainSeconds: Long?,
    var phoneAlias: String?,
    var systemVersion: String,
    var owlId: Long?,
    var originType: Int?,
    var isSelected: Boolean = false,
    var resourceType: String?,
    var specType: Int?
) {

    /**
     * 转换为 CloudPhone 实体，选中状态使用 CloudPhone 的默认值
     */
    fun getCloudPhone(): CloudPhone {
        // The first seventeen arguments are positional, so they map correctly only while
        // CloudPhone keeps this parameter order; since many are String?, a reordered constructor
        // would still compile but swap values such as sn and dc. A null remainSeconds becomes -1L,
        // which stays distinct from a real 0, and a null phoneTag yields tag id 0 and a null tag
        // name.
        return CloudPhone(
            locationName,
            businessJobResult,
            businessJobUpdateTime,
            businessStatus,
            hardwareModel,
            0,
            phoneId,
            instanceId,
            sn,
            dc,
            statusStr,
            thumbnail,
            dcName,
            configurationName,
            relationId ?: 0L,
            relationType ?: 0,
            remainSeconds ?: -1L,
            accredit = accredit,
            expireTime = expireTime,
            systemVersion = systemVersion,
            phoneTagId = phoneTag?.id ?: 0,
            phoneTagName = phoneTag?.name,
            owlId = owlId ?: 0L,
            originType = originType ?: 0,
            phoneAlias = phoneAlias,
            specId = specId,
            resourceType = resourceType,
            specType = specType
        )
    }
}

/**
 * Builds the same mapping as getCloudPhone using only named arguments, so it does not depend on
 * CloudPhone's parameter order; both must change together when a field is added.
 */
fun CloudPhoneItem.toCloudPhone(): CloudPhone {
    // Several names differ between the types: dc goes to idc, statusStr to status, dcName to
    // idcName and remainSeconds to remainingSeconds. For example, relationId null, remainSeconds
    // null and owlId 42 give relationId 0L, remainingSeconds -1L and owlId 42.
    return CloudPhone(
        id = 0,
        phoneId = phoneId,
        instanceId = instanceId,
        sn = sn,
        idc = dc,
        status = statusStr,
        thumbnail = thumbnail,
        idcName = dcName,
        configurationName = configurationName,
        relationId = relationId ?: 0L,
        relationType = relationType ?: 0,
        remainingSeconds = remainSeconds ?: -1L,
        accredit = accredit,
        expireTime = expireTime,
        phoneTagId = phoneTag?.id ?: 0,
        phoneTagName = phoneTag?.name,
        owlId = owlId ?: 0L,
        originType = originType ?: 0,
        systemVersion = systemVersion,
        phoneAlias = phoneAlias,
        hardwareModel = hardwareModel,
        businessStatus = businessStatus,
        businessJobResult = businessJobResult,
        businessJobUpdateTime = businessJobUpdateTime,
        locationName = locationName,
        specId = specId,
        resourceType = resourceType,
        specType = specType
    )
}
