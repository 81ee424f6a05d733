/*
 * Wraps a single APK file path as an immutable value with data-class equality.
 */
package com.zenrivan.android.ui.mine.renew

data class ApkModel(
    val apkFilePath: String,
)
