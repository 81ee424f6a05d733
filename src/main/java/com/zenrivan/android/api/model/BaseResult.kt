package com.zenrivan.android.api.model

/** The envelope every answer of the server shares: a business code and its message. */
open class BaseResult {
    var code: Int = 0
    var msg: String? = null
}
