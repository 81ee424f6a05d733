package com.zenrivan.android.ui.detail.manage

/** The batch actions on the picked phones. */
interface OnGroupItemAction {
    fun reboot()
    fun reset()
    fun moveGroup()
    fun startApp()
    fun stopApp()
    fun install()
    fun uninstallApp()
    fun replaceDevice()
    fun backAuth()
    fun fileUpLoad()
    fun refresh()
    fun onKey()
    fun transfer()
}
