/*
 * Holds one entry: id and status are always present, while title, code, content and createTime may
 * each be null.
 */
package com.zenrivan.android.api.model.redeem

data class DictDataItem(
    val id: Long,
    val title: String?,
    val code: String?,
    val content: String?,
    val status: Int,
    val createTime: String?
)
