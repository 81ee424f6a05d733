/*
 * Bundles product, configuration, phone and price lists; RenewResult carries it as data.
 */
package com.zenrivan.android.ui.mine.renew

data class ReneData(
    val products: List<Product>,
    val configurations: List<Configuration>,
    val phones: List<Phone>,
    val priceList: List<Price>
)
