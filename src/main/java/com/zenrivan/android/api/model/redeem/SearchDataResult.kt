/*
 * Response whose data field holds a single CloudPhoneItem, declared non-nullable.
 */
package com.zenrivan.android.api.model.redeem

import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.CloudPhoneItem

data class SearchDataResult(
    val data : CloudPhoneItem
) : BaseResult()
