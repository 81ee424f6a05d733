/*
 * Groups a phone's two ids with its expireTime and remainSeconds values.
 */
package com.zenrivan.android.ui.mine.renew

data class Phone(
    val phoneId: Long,
    val owlId: Int,
    val expireTime: Long,
    val remainSeconds: Int
)
