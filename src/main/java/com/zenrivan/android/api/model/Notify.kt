/*
 * Pairs a NotifyItem list with a separate Long total that nothing here ties to the list size.
 */
package com.zenrivan.android.api.model

data class Notify(
    val list : List<NotifyItem>,
    val total : Long
)
