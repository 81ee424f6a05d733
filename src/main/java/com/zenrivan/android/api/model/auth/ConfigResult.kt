package com.zenrivan.android.api.model.auth

import com.zenrivan.android.api.model.BaseResult

/** The trial's duration setting; data may be missing. */
data class ConfigResult(val data: Config?) : BaseResult()
