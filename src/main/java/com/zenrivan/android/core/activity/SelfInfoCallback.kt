/*
 * Forwards a positive duration from the config reply as a NewMessageEvent. A missing data block or
 * a duration of zero or less posts nothing, and a failure is only logged.
 */
package com.zenrivan.android.core.activity

import api.ApiClient
import com.zenrivan.android.api.model.auth.ConfigResult
import com.zenrivan.android.ui.event.NewMessageEvent
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus

class SelfInfoCallback : ApiClient.ApiCallback<ConfigResult> {
    override fun onApiResponse(response: ConfigResult) {
        response.data?.let {
            if (it.duration > 0) {
                // The first two event arguments are fixed at 0; only the duration varies, so a
                // duration of 30 posts (0, 0, 30).
                EventBus.getDefault().post(NewMessageEvent(0,0, it.duration))
            }
        }
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onSelfInfoFailed: $code $message")
    }
}
