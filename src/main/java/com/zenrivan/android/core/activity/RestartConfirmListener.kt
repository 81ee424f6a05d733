/*
 * Drives a restart from a confirmation prompt. Each choice logs its own analytics event first. A
 * confirmed restart reports back through RestartPhoneCallback, and a phone without an instance id
 * sends nothing.
 */
package com.zenrivan.android.core.activity

import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.main.CloudPhoneControlDialog
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog

/**
 * Confirm asks rebootInstance to restart the phone; cancel reopens the control dialog.
 */
class RestartConfirmListener(
    private val activity: MainActivity,
    private val dialog: CloudPhoneControlDialog,
    private val phone: CloudPhone
) : ConfirmListener {

    override fun confirm() {
        MobclickAgent.onEvent(activity, "chongqiyunji_queding")
        // With a null instanceId, no request is made and only an error is logged.
        phone.instanceId?.let { instanceId ->
            activity.getOwlApi().rebootInstance(
                instanceId,
                RestartPhoneCallback(activity, phone)
            )
        } ?: MLog.e("Instance ID is null")
    }

    override fun cancel() {
        MobclickAgent.onEvent(activity, "chongqiyunji_quxiao")
        // The control dialog is shown again only if it is not already visible.
        if (!dialog.isVisible) {
            dialog.show(activity.supportFragmentManager, "test")
        }
    }
}
