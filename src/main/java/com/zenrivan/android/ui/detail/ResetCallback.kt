/*
 * Result handler for a batch factory reset: both paths log the outcome and show a short fixed
 * toast on the activity.
 */
package com.zenrivan.android.ui.detail

import android.widget.Toast
import api.ApiClient
import app.core.showToast
import com.zenrivan.android.api.model.BaseResult
import com.xw.helper.utils.MLog

class ResetCallback(private val activity: CloudBatchModeActivity): ApiClient.ApiCallback<BaseResult> {
    /**
     * The result content is not checked, so a null or any other response gives the success
     * message.
     */
    override fun onApiResponse(result: BaseResult?) {
        MLog.i("onApiResponse: $result")
        showToast(activity, "批量恢复出厂设置成功", Toast.LENGTH_SHORT)
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onApiFailure: $code $message")
        showToast(activity, "批量恢复出厂设置失败", Toast.LENGTH_SHORT)
    }
}
