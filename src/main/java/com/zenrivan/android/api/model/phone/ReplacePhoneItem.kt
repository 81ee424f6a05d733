/*
 * Holds two non-null Long ids, oldOwlId and nowOldId, and is the data type that
 * ReplacePhoneDeviceResult carries.
 */
package com.zenrivan.android.api.model.phone

data class ReplacePhoneItem(
    val oldOwlId:Long,
    val nowOldId:Long
)
