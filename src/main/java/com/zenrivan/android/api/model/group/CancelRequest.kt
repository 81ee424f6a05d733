/*
 * Wraps a single trace id, the only field a cancel request carries.
 */
package com.zenrivan.android.api.model.group

data class CancelRequest(
    val traceId: Long
)
