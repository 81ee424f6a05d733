package com.zenrivan.android.api.model.phone

/**
 * IDs are strings here while PhoneItem.owlId is a Long, so convert before matching.
 */
data class ReplacePhoneDeviceListItem(
    val successOwlIds: List<String>, //成功转移的host id
    val failOwlIds: List<String> //转移失败的host id
)
