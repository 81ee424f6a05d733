/*
 * One job's id, numeric status with its text, and creation time.
 */
package com.zenrivan.android.api.model

data class JobResult(
        val jobId: String,
        val status: Int,
        val statusStr: String,
        val createTime: String
)
