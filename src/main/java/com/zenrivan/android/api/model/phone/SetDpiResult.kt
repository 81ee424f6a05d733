/*
 * Extends BaseResult with a single non-null Boolean as its data.
 */
package com.zenrivan.android.api.model.phone

import com.zenrivan.android.api.model.BaseResult

data class SetDpiResult(
    val data : Boolean
) : BaseResult()
