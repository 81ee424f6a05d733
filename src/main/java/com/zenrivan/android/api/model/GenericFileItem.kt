package com.zenrivan.android.api.model

/**
 * data has the same type as its owner, is non-null and can be reassigned.
 */
data class GenericFileItem(val resultId: Int, var data: GenericFileItem)
