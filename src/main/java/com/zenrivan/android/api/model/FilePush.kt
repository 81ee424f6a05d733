/*
 * Wraps a list of FilePushItem entries with a Long total.
 */
package com.zenrivan.android.api.model

data class FilePush(val list: List<FilePushItem>, val total: Long)
