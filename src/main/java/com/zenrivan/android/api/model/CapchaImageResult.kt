/*
 * Extends BaseResult with a non-null CapchaImage payload held in data.
 */
package com.zenrivan.android.api.model

data class CapchaImageResult(
    val `data`: CapchaImage
) : BaseResult()
