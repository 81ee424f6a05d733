/*
 * Reports the result of a batch reboot from CloudBatchModeActivity by logging through MLog and
 * showing a short fixed toast.
 */
package com.zenrivan.android.ui.detail

import android.widget.Toast
import api.ApiClient
import app.core.showToast
import com.zenrivan.android.api.model.BaseResult
import com.xw.helper.utils.MLog

class RebootCallback(private val activity: CloudBatchModeActivity): ApiClient.ApiCallback<BaseResult> {
    /**
     * Any response, even null, counts as success; only onApiFailure shows the failure toast.
     */
    override fun onApiResponse(result: BaseResult?) {
        MLog.i("onApiResponse: $result")
        showToast(activity, "批量 重启成功", Toast.LENGTH_SHORT)
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onApiFailure: $code $message")
        showToast(activity, "批量 重启失败", Toast.LENGTH_SHORT)
    }
}
