/*
 * Gson maps one JSON object onto nine constructor properties, and each SerializedName key matches
 * its property name.
 */
package com.zenrivan.android.api.model.phone

import com.google.gson.annotations.SerializedName

/**
 * Only id and status are Int, while createTime and sort are Strings, so comparing them orders
 * text, and "10" sorts before "9".
 */
data class CustomerItem(
    @SerializedName("id") val id: Int,
    @SerializedName("weChatContact") val weChatContact: String,
    @SerializedName("qrCode") val qrCode: String,
    @SerializedName("status") val status: Int,
    @SerializedName("createTime") val createTime: String,
    @SerializedName("type") val type: String,
    @SerializedName("androidCode") val androidCode: String,
    @SerializedName("htmlCode") val htmlCode: String,
    @SerializedName("sort") val sort: String,
)
