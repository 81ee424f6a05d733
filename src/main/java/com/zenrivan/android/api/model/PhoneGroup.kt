/*
 * Immutable record of a named device group; several fields are typed Any, so their shape is not
 * checked at compile time.
 */
package com.zenrivan.android.api.model

data class PhoneGroup(
    val createBy: Int,
    val createTime: String,
    val enableFlag: Int,
    val id: Int,
    val ids: Any,
    val name: String,
    val qfRefDeviceTag: Any,
    val remark: Any,
    val searchValue: Any,
    val updateBy: Any,
    val updateTime: Any
)
