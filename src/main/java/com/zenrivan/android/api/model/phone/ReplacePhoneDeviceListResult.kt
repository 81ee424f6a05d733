/*
 * Extends BaseResult with one non-null ReplacePhoneDeviceListItem as its data.
 */
package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.BaseResult

data class ReplacePhoneDeviceListResult(
    val data : ReplacePhoneDeviceListItem
) : BaseResult()
