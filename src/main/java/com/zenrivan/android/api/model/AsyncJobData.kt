/*
 * Holds a list of jobs plus a failCount that may be absent.
 */
package com.zenrivan.android.api.model

data class AsyncJobData(
        val jobs : List<AsyncJobItem>,

        val failCount : Int?
)
