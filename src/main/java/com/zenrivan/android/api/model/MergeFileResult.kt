/*
 * Extends BaseResult with one ResultItem payload, read-only after construction.
 */
package com.zenrivan.android.api.model

data class MergeFileResult(
    val data: ResultItem
) : BaseResult()
