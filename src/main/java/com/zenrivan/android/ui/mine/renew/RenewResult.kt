package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

/**
 * Unlike RenewCloudResult, data is declared non-null and holds the whole ReneData.
 */
data class RenewResult(
    val data: ReneData
) : BaseResult()
