/*
 * Handles the reply to a DPI change made from CloudBatchModeActivity. It reports success only when
 * a result arrives with data true, and otherwise shows the second prompt string.
 */
package com.zenrivan.android.ui.detail

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import api.ApiClient
import com.solbelio.android.R
import com.zenrivan.android.api.model.phone.SetDpiResult
import com.umeng.analytics.MobclickAgent

class DpiChangeCallback(
    private val activity: CloudBatchModeActivity,
    private val value: Int,
) : ApiClient.ApiCallback<SetDpiResult> {
    override fun onApiResponse(result: SetDpiResult?) {
        if (result != null && result.data) {
            // On success it posts to the main looper, logs an analytics event carrying the
            // requested value as a string under "yunjidpi", then shows the first prompt.
            Handler(Looper.getMainLooper()).post {
                val mapValue = emptyMap<String, Any>().toMutableMap()
                mapValue["yunjidpi"] = "$value"
                MobclickAgent.onEventObject(activity, "xiugaiyunji", mapValue)
                Toast.makeText(activity.applicationContext, activity.getString(R.string.str_prompt1), Toast.LENGTH_SHORT).show()
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(activity.applicationContext, activity.getString(R.string.str_prompt2), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onApiFailure(code: Int, message: String?) {
        Handler(Looper.getMainLooper()).post{
            // The server message is preferred; a null message falls back to the same prompt as a
            // false result.
            Toast.makeText(activity.applicationContext, message ?: activity.getString(R.string.str_prompt2), Toast.LENGTH_SHORT).show()
        }
    }
}
