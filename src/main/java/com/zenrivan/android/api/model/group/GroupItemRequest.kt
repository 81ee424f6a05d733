/*
 * Sends member id, page number, page size and name, all typed as strings.
 */
package com.zenrivan.android.api.model.group

data class GroupItemRequest(

    val memberId: String,
    val pageNo: String,
    val pageSize: String,
    val name: String

)
