/*
 * Pairs a numeric product id with its product name.
 */
package com.zenrivan.android.ui.mine.renew

data class Product(val productId: Int, val productName: String)
