/*
 * Extends BaseResult with a non-null AsyncJobData payload for a file push.
 */
package com.zenrivan.android.api.model

class PushFileResult(
    val data : AsyncJobData
) : BaseResult()
