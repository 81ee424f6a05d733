package com.zenrivan.android.api.model

import com.zenrivan.android.data.CloudPhone

/**
 * Builds a new CloudPhone with id always 0.
 */
fun CloudPhoneItem.toCloudPhone(): CloudPhone {
    // Missing numbers become 0, but remainSeconds becomes -1, so it stays apart from zero. A null
    // phoneTag gives tag id 0 and a null tag name.
    return CloudPhone(
        id = 0,
        phoneId = phoneId,
        instanceId = instanceId,
        sn = sn,
        dc = dc,
        statusStr = statusStr,
        thumbnail = thumbnail,
        dcName = dcName,
        configurationName = configurationName,
        relationId = relationId ?: 0L,
        relationType = relationType ?: 0,
        remainSeconds = remainSeconds ?: -1L,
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
