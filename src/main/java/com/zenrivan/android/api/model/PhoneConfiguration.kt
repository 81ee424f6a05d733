/*
 * Holds non-null hardware values, with memory and storage each given as both Int and String.
 */
package com.zenrivan.android.api.model

data class PhoneConfiguration(
    val configurationId: Int,
    val cpuCore: Int,
    val memory: Int,
    val memoryStr: String,
    val storage: Int,
    val storageStr: String,
    val systemVersion: String
)
