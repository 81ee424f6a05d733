/*
 * Wraps a list of FileDetailsPush entries with a Long total.
 */
package com.zenrivan.android.api.model

data class FileDetails(val list: List<FileDetailsPush>, val total: Long)
