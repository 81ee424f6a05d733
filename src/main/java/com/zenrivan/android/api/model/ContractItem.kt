/*
 * Pairs a non-null Int wechatId with a non-null ImageUrl string.
 */
package com.zenrivan.android.api.model

data class ContractItem(val wechatId: Int, val ImageUrl: String)
