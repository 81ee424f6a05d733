package com.zenrivan.android.ui.settings

/** Marks the host of the settings fragments (SettingsActivity). */
interface ISettingEvent
