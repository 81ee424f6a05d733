/*
 * Extends BaseResult with a CustomerData payload that holds the customer list and its total.
 */
package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.BaseResult

data class CustomerResult(val data: CustomerData) : BaseResult()
