/*
 * A plain class, not a data class, adding a required AsyncJobData to BaseResult.
 */
package com.zenrivan.android.api.model

class AsyncJobResult (
        val data : AsyncJobData
) : BaseResult()
