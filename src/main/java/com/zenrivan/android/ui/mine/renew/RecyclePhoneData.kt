/*
 * Holds a list of RecyclePhoneItem entries plus a Long total count.
 */
package com.zenrivan.android.ui.mine.renew

data class RecyclePhoneData(val list: List<RecyclePhoneItem>, val total: Long)
