/*
 * Reports the outcome of a set-DPI request with toasts. Each toast goes through runOnUiThread, so
 * it is shown on the main thread whichever thread delivers the callback. The constructor's dpi
 * only feeds the analytics payload; it is not checked against the reply.
 */
package com.zenrivan.android.core.activity

import android.widget.Toast
import api.ApiClient
import com.solbelio.android.R
import com.zenrivan.android.api.model.phone.SetDpiResult
import com.umeng.analytics.MobclickAgent
import java.util.LinkedHashMap

class DpiCallback(private val activity: MainActivity, private val dpi: Int) : ApiClient.ApiCallback<SetDpiResult?> {
    override fun onApiResponse(result: SetDpiResult?) {
        // Success needs data to be exactly true; a null result, a null data or false all show the
        // second prompt.
        if (result?.data == true) {
            val dpiValue = LinkedHashMap<String, Any>()
            // The DPI is stored as a string, so 320 is sent as "320" under the key yunjidpi.
            dpiValue["yunjidpi"] = "$dpi"
            MobclickAgent.onEventObject(activity, "xiugaiyunji", dpiValue)
            activity.runOnUiThread {
                showPrompt1Toast()
            }
        } else {
            activity.runOnUiThread {
                showPrompt2Toast()
            }
        }
    }

    override fun onApiFailure(code: Int, message: String?) {
        activity.runOnUiThread {
            showErrorToast(message)
        }
    }

    private fun showPrompt1Toast() {
        Toast.makeText(activity, activity.getString(R.string.str_prompt1), Toast.LENGTH_SHORT).show()
    }

    private fun showPrompt2Toast() {
        Toast.makeText(activity, activity.getString(R.string.str_prompt2), Toast.LENGTH_SHORT).show()
    }

    private fun showErrorToast(message: String?) {
        // When the failure has no message, it falls back to the same text as a rejected reply.
        val errorMessage = message ?: activity.getString(R.string.str_prompt2)
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
