/*
 * Holds a purchase-details response: a status code and message around a DataBean. The DataBean
 * lists products, configurations and price options, plus overall price figures. The nested types
 * are immutable holders and compute nothing. The Buy* result classes reuse DataBean as their
 * payload.
 */
package com.zenrivan.android.api.model.buy

data class BuyDataResponse (
     val code: Int,
     val data: DataBean,
     val msg: String
     ) {
     data class DataBean (
        val products: List<Product>,
        val configurations: List<Configuration>,
        val priceList: List<Price>,
        val price: Int,
        val discountPrice: Int,
        val finalPrice: Long
    )

    data class Product (
         val productId: Int,
         val productName: String
    )

    data class Configuration (
        val configurationId: Long,
        val cpuCore: Int,
        val memory: Int,
        val memoryStr: String,
        val storage: Int,
        val storageStr: String,
        val sellMeal: String,
        val systemVersion: String
        )


     /**
      * Here discountPrice is a Double, while DataBean's discountPrice is an Int.
      */
     data class Price (
        val priceId: Long,
        val durationMinute: Int,
        val price: Int,
        val discountPrice: Double,
        val memberDiscountFlag: Int,
        val actualBuyNum: Int,
        val buyNum: Int,
        val buyNumDiscount: Int
    )
}
