/*
 * Extends BaseResult with a nullable list of CloudPhoneItem, so callers must handle null.
 */
package com.zenrivan.android.api.model

data class SearchDeviceResult(
    val data: List<CloudPhoneItem>?
) : BaseResult()
