/*
 * Describes one phone model by id, brand, model name and system version.
 */
package com.zenrivan.android.ui.mine.renew

data class ModelList(
    val id: String,
    val brandName: String,
    val modelName: String,
    val systemVersion: String
)
