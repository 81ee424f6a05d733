/*
 * Holds one page of CloudPhoneItem entries with an Int total.
 */
package com.zenrivan.android.api.model

data class CloudPhonePage(val total: Int, val list: List<CloudPhoneItem>)
