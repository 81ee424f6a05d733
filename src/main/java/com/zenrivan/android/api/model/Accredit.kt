/*
 * Parcelable Accredit record; subMemberId and subMemberPhone may be null, and both times stay
 * strings.
 */
package com.zenrivan.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Accredit(
    val accreditId: Int,
    val subMemberId: Int?,
    val subMemberPhone: String?,
    val accreditType: Int,
    val createTime: String,
    val expireTime: String
) : Parcelable
