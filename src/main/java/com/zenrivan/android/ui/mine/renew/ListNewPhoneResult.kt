/*
 * Extends BaseResult with a non-null list of PhoneBrand entries as payload.
 */
package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

data class ListNewPhoneResult(
    val data: List<PhoneBrand>
) : BaseResult()
