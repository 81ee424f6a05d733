/*
 * On confirmation, records an analytics event before asking the activity to revoke authorization;
 * the event is logged first, whatever the revoke then does.
 */
package com.zenrivan.android.core.activity

import com.zenrivan.android.ui.dialog.ConfirmListener
import com.umeng.analytics.MobclickAgent

class AuthRevokeConfirmListener(private val activity: MainActivity) : ConfirmListener {
    override fun confirm() {
        MobclickAgent.onEvent(activity, "quxiaoshouquan")
        activity.revokeAuthorization()
    }
}
