/*
 * Describes one integral change: its type and amount, the running total, and times stored as
 * strings.
 */
package com.zenrivan.android.ui.mine.renew

data class IntegralItem(
    val id: Int,
    val memberId: Int,
    val integralTotal: Int,
    val integralChangeType: Int,
    val integralChangeNum: Int,
    val integralChangeTime: String,
    val integralType: String,
    val createTime: String
)
