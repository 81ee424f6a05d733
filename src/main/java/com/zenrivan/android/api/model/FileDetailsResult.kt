/*
 * Extends BaseResult, carrying a non-null FileDetails payload in data.
 */
package com.zenrivan.android.api.model

data class FileDetailsResult(val data: FileDetails): BaseResult()
