package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

/**
 * data is nullable, so callers must handle a missing list.
 */
data class RenewCloudResult (
    val data:List<RenewCloudItem>?
): BaseResult()
