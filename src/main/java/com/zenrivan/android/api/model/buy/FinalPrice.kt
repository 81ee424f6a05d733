/*
 * Wraps a single Long data value in the BaseResult response type.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.api.model.BaseResult

data class FinalPrice(val data: Long) : BaseResult() {
}
