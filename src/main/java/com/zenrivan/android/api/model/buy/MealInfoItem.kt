/*
 * Describes one spec: raw hardware values with display strings, apps and prices.
 */
package com.zenrivan.android.api.model.buy

/**
 * Because checked is a var in a data class, toggling it changes equals and hashCode.
 */
data class MealInfoItem(
    val specId: Long,
    val specName: String,
    val configurationId: Long?,
    val cpuCore: Int,
    val cpuCoreStr: String,
    val memory: Long,
    val memoryStr: String,
    val storage: Long,
    val storageStr: String,
    val systemVersion: String,
    val systemVersionStr: String,
    val feature: String?,
    val supportedAppDtos: MutableList<SupportApp>?,
    val mealPriceList: MutableList<PriceListItem>,
    val finalPrice: Long,
    var checked: Boolean
)
