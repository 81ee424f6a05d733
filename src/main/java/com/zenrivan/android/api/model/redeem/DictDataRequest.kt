/*
 * Holds one nullable code string, so a request can be built with null.
 */
package com.zenrivan.android.api.model.redeem

data class DictDataRequest(
    val code: String?
)
