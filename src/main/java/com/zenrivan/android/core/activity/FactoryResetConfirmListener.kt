/*
 * Confirm listener for a factory reset of one phone. Confirming sends that phone's id to
 * applyOneKeyReset with a FactoryResetCallback. Cancelling logs an analytics event before the
 * interface's own cancel runs.
 */
package com.zenrivan.android.core.activity

import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.umeng.analytics.MobclickAgent

class FactoryResetConfirmListener(
    private val activity: MainActivity,
    private val phone: CloudPhone
) : ConfirmListener {

    override fun confirm() {
        MobclickAgent.onEvent(activity, "huifuchuchan_queding")
        val phoneIds = mutableListOf(phone.phoneId.toString())
        // The id is turned into its string form and parsed back to Long, so it must print as a
        // whole number or toLong throws.
        activity.getOwlApi().applyOneKeyReset(
            phoneIds.map { it.toLong() },
            FactoryResetCallback(activity)
        )
    }

    override fun cancel() {
        MobclickAgent.onEvent(activity, "huifuchuchan_quxiao")
        super.cancel()
    }
}
