/*
 * Wraps a list of JobItem entries; data class equality compares the lists element by element.
 */
package com.zenrivan.android.api.model

data class JobsListItem(
    val jobs: List<JobItem>
)
