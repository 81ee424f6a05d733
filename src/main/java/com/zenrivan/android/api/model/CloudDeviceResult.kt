/*
 * Extends BaseResult with a CloudPhonePage payload that may be null.
 */
package com.zenrivan.android.api.model

data class CloudDeviceResult(
    val data: CloudPhonePage?
) : BaseResult()
