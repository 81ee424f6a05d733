/*
 * Reports a restart request, naming the phone by its owlId in both the success and the failure
 * toast. Any reply, even null, counts as success and posts MessageEvent code 1, the same code
 * RefreshCallback posts.
 */
package com.zenrivan.android.core.activity

import android.widget.Toast
import api.ApiClient
import app.core.showToast
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.event.MessageEvent
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus

class RestartPhoneCallback(
    private val activity: MainActivity,
    private val phone: CloudPhone
) : ApiClient.ApiCallback<BaseResult?> {

    override fun onApiResponse(result: BaseResult?) {
        MLog.i("onApiResponse: $result")
        showToast(activity, "${phone.owlId} 重启成功", Toast.LENGTH_SHORT)
        EventBus.getDefault().post(MessageEvent(1))
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onApiFailure: $code $message")
        showToast(activity, "${phone.owlId} 重启失败", Toast.LENGTH_SHORT)
    }
}
