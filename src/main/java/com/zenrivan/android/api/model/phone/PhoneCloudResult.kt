package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.BaseResult

/**
 * 获取当前登录用户的手机列表返回
 */
data class PhoneCloudResult(
        val data: List<PhoneCloudItem>
) : BaseResult()
