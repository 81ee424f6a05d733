/*
 * Holds the two required values, a Long relationId and an Int relationType; neither accepts null.
 */
package com.zenrivan.android.api.model.phone

data class ReplacePhoneDeviceRequest(
    val relationId:Long,
    val relationType:Int
)
