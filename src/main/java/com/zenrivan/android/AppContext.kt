package com.zenrivan.android

import android.content.pm.PackageManager

/** The app's PackageManager, for screens that look up installed apps. */
object AppContext {
    object PackageManagerProvider {
        fun get(): PackageManager = OwlApplication.getAppContext().packageManager
    }

    val packageManagerProvider = PackageManagerProvider

    fun appPackageManager(): PackageManager = PackageManagerProvider.get()
}
