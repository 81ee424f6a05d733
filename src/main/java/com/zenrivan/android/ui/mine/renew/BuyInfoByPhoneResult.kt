/*
 * Wraps a ReneData payload in the shared BaseResult response shape.
 */
package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

data class BuyInfoByPhoneResult(val data: ReneData) : BaseResult()
