/*
 * Plain value holder for one job entry: ids, status code, message and sn.
 */
package com.zenrivan.android.api.model

data class JobItem(
    val jobId: String,
    val code: Int,
    val message: String,
    val instanceId: Int,
    val sn: String
)
