/*
 * Pairs a brand name with its list of ModelList entries.
 */
package com.zenrivan.android.ui.mine.renew

data class PhoneBrand(val brandName: String, val modelList: List<ModelList>)
