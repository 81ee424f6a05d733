/*
 * Carries a single Boolean as its data in a BaseResult subclass.
 */
package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

data class OneKeyResult(
    val data: Boolean
):BaseResult()
