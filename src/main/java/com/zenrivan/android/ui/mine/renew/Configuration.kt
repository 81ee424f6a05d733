/*
 * Carries one configuration's CPU cores, memory and storage, giving each size both as an Int and
 * as a String.
 */
package com.zenrivan.android.ui.mine.renew

data class Configuration(
    val configurationId: Long,
    val cpuCore: Int,
    val memory: Int,
    val memoryStr: String,
    val storage: Int,
    val storageStr: String,
    val systemVersion: String,
    val sellMeal: String
)
