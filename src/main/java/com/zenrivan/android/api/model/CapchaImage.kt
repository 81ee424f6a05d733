/*
 * Pairs an img string with a uuid string; neither may be null.
 */
package com.zenrivan.android.api.model

data class CapchaImage(
    val img: String,
    val uuid: String
)
