/*
 * Reports a factory-reset request. Any reply, even null, shows the success toast and posts
 * MessageEvent code 4 on the default EventBus. A failure only shows a toast.
 */
package com.zenrivan.android.core.activity

import android.widget.Toast
import api.ApiClient
import app.core.showToast
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.ui.event.MessageEvent
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus

class FactoryResetCallback(private val activity: MainActivity) : ApiClient.ApiCallback<BaseResult?> {

    override fun onApiResponse(result: BaseResult?) {
        MLog.i("onApiResponse: $result")
        showToast(activity, "恢复出厂设置成功", Toast.LENGTH_SHORT)
        EventBus.getDefault().post(MessageEvent(4))
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onApiFailure: $code $message")
        showToast(activity, "恢复出厂设置失败", Toast.LENGTH_SHORT)
    }
}
