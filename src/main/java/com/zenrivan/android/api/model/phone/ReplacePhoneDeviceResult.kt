package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.BaseResult

/** 云手机更换结果 */
data class ReplacePhoneDeviceResult(
    val data : ReplacePhoneItem
) : BaseResult()
