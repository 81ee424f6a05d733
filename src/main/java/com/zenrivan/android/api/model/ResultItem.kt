/*
 * Wraps one result id as a Long, so values beyond the Int range fit.
 */
package com.zenrivan.android.api.model

data class ResultItem(
    val resultId : Long,
)
