/*
 * Carries a list of phone brand names and a list of model names.
 */
package com.zenrivan.android.ui.mine.renew

data class ListPhoneResponse(
    val brandNameList: List<String>,
    val modelNameList: List<String>
)
