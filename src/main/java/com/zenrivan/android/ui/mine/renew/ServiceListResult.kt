package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

/**
 * Wraps an AppListResponse under data, next to the BaseResult fields.
 */
data class ServiceListResult(
    val data: AppListResponse
) : BaseResult()
