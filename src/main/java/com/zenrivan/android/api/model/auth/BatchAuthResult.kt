/*
 * Extends BaseResult with an untyped Any data field, so readers must cast it.
 */
package com.zenrivan.android.api.model.auth

import com.zenrivan.android.api.model.BaseResult

data class BatchAuthResult(val data: Any) : BaseResult()
