package com.zenrivan.android.api.model

/**
 * Extends BaseResult, carrying a non-null FilePush payload in data.
 */
data class FilePushResult(val data: FilePush): BaseResult()
