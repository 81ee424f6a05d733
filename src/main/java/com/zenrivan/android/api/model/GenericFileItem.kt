package com.zenrivan.android.api.model

/**
 * data has the same type as its owner and can be reassigned; the server's answers leave it out.
 */
data class GenericFileItem(val resultId: Int, var data: GenericFileItem? = null)
