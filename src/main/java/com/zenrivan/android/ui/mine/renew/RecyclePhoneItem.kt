/*
 * Maps one recycle-phone record from JSON with Gson; annotated keys equal property names, so
 * renaming a property keeps its key.
 */
package com.zenrivan.android.ui.mine.renew

import com.google.gson.annotations.SerializedName

data class RecyclePhoneItem(
    @SerializedName("owlId")
    val owlId: Long,
    @SerializedName("phoneId")
    val phoneId: Long,
    @SerializedName("phoneAlias")
    val phoneAlias: String?,
    @SerializedName("recycleEndTime")
    val recycleEndTime: String,
    @SerializedName("expireTime")
    val expireTime: String,
    val status: Int,
    val occupyStatus: Int,
    val recycleStatus: Int
)
