/*
 * Groups token results into successful and failed InfoList entries, kept in separate lists.
 */
package com.zenrivan.android.api.model.token

data class ServerTokenData(
    val successList: List<InfoList>,
    val errorList: List<InfoList>
)
