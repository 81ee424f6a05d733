/*
 * Only itemId is a non-null Long; every other field is nullable and needs checking.
 */
package com.zenrivan.android.api.model

data class FileDetailsPush(val itemId: Long, val owlId: String?, val phoneId: String?, val phoneAlias: String?, val status: Int?, val jobId: String?)
