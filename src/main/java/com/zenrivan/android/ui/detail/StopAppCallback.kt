/*
 * Callback for a batch app stop that writes the response, or the failure code and message, to MLog
 * and shows a short toast.
 */
package com.zenrivan.android.ui.detail

import android.widget.Toast
import api.ApiClient
import app.core.showToast
import com.zenrivan.android.api.model.BaseResult
import com.xw.helper.utils.MLog

class StopAppCallback(private val activity: CloudBatchModeActivity): ApiClient.ApiCallback<BaseResult> {
    /**
     * There is no check on result here; reaching onApiResponse alone means success.
     */
    override fun onApiResponse(result: BaseResult?) {
        MLog.i("onApiResponse: $result")
        showToast(activity, "批量停止APP成功", Toast.LENGTH_SHORT)
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onApiFailure: $code $message")
        showToast(activity, "批量停止APP失败", Toast.LENGTH_SHORT)
    }
}
