/*
 * Extends BaseResult with a nullable Int data, so callers must handle null.
 */
package com.zenrivan.android.api.model

data class FileCountResult(val data: Int?): BaseResult()
