/*
 * Describes one phone's binding state, business status and optional new phone; every field is
 * nullable.
 */
package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.CloudPhoneItem

data class QueryStatusPhoneDeviceList(
    val boundId: Long?, // 当前手机绑定关系
    var bindFlag: Boolean?, // 是否绑定,true绑定,false未绑定
    var businessStatus: String?, // 业务状态
    var newPhone: CloudPhoneItem? // 新手机
)
