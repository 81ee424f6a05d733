/*
 * Gson maps the JSON keys list and total to a CustomerItem list and an integer count.
 */
package com.zenrivan.android.api.model.phone

import com.google.gson.annotations.SerializedName

data class CustomerData(
    @SerializedName("list") val list: List<CustomerItem>,
    @SerializedName("total") val total: Int,
)
