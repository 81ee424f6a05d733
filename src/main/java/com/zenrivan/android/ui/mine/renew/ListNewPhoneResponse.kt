/*
 * Carries a list of brand names as plain strings.
 */
package com.zenrivan.android.ui.mine.renew

data class ListNewPhoneResponse(
    val brandNameList: List<String>
)
