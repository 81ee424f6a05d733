/*
 * Confirm listener for the DPI picker. It sends the chosen value for a single phone, and on cancel
 * it returns the user to the control dialog.
 */
package com.zenrivan.android.core.activity

import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.main.CloudPhoneControlDialog
import com.umeng.analytics.MobclickAgent

class DpiConfirmListener(
    private val activity: MainActivity,
    private val dialog: CloudPhoneControlDialog,
    private val phone: CloudPhone
) : ConfirmListener {
    override fun confirm() {
    }

    override fun confirm(dpiValue: Int) {
        MobclickAgent.onEvent(activity, "xiugaiyunji_queding")
        super.confirm(dpiValue)
        val sn = mutableListOf<String>()
        // A phone with no sn is sent as an empty string, so the list always has exactly one entry.
        sn.add(phone.sn ?: "")
        activity.getOwlApi().setDpi(sn, dpiValue, DpiCallback(activity, dpiValue))
    }

    override fun cancel() {
        MobclickAgent.onEvent(activity, "xiugaiyunji_quxiao")
        // The visibility check keeps the control dialog from being shown a second time if it is
        // already up.
        if (!dialog.isVisible) {
            dialog.show(activity.supportFragmentManager, "test")
        }
    }
}
