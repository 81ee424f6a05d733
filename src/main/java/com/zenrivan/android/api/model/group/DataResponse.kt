/*
 * Holds a list of DataItem entries plus a total kept as a separate count.
 */
package com.zenrivan.android.api.model.group

data class DataResponse(
    val list: List<DataItem>,
    val total: Int
)
