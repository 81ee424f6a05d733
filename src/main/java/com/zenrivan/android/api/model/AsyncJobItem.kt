/*
 * One job entry: jobId, code, message and instanceId, all non-null.
 */
package com.zenrivan.android.api.model

data class AsyncJobItem(
        val jobId : String,
        val code : Int,
        val message : String,
        val instanceId : String
)
