/*
 * Wraps a list of per-phone binding status entries in a BaseResult subclass.
 */
package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.BaseResult

data class QueryPhoneDeviceListResult(
    val data: List<QueryStatusPhoneDeviceList>
): BaseResult()
