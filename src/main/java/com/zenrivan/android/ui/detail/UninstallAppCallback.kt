/*
 * Reports a batch app uninstall outcome to the user with a short toast, after logging it through
 * MLog.
 */
package com.zenrivan.android.ui.detail

import android.widget.Toast
import api.ApiClient
import app.core.showToast
import com.zenrivan.android.api.model.BaseResult
import com.xw.helper.utils.MLog

class UninstallAppCallback(private val activity: CloudBatchModeActivity): ApiClient.ApiCallback<BaseResult> {
    override fun onApiResponse(result: BaseResult?) {
        MLog.i("onApiResponse: $result")
        showToast(activity, "批量卸载APP成功", Toast.LENGTH_SHORT)
    }

    /**
     * The failure code and message go only to the log; the toast text stays fixed.
     */
    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onApiFailure: $code $message")
        showToast(activity, "批量卸载APP失败", Toast.LENGTH_SHORT)
    }
}
