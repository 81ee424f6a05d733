/*
 * Logs and toasts the outcome of a batch app start; the activity is used only as the toast
 * context.
 */
package com.zenrivan.android.ui.detail

import android.widget.Toast
import api.ApiClient
import app.core.showToast
import com.zenrivan.android.api.model.BaseResult
import com.xw.helper.utils.MLog

class StartAppCallback(private val activity: CloudBatchModeActivity): ApiClient.ApiCallback<BaseResult> {
    /**
     * The success toast appears for every response, whatever result holds.
     */
    override fun onApiResponse(result: BaseResult?) {
        MLog.i("onApiResponse: $result")
        showToast(activity, "批量启动APP成功", Toast.LENGTH_SHORT)
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onApiFailure: $code $message")
        showToast(activity, "批量启动APP失败", Toast.LENGTH_SHORT)
    }
}
