/*
 * Handles the reply to a phone rename. Only a non-empty reply confirms the change to the user and
 * posts MessageEvent code 4. An empty reply and any failure are only logged.
 */
package com.zenrivan.android.core.activity

import android.os.Handler
import android.widget.Toast
import api.ApiClient
import com.solbelio.android.R
import com.zenrivan.android.ui.event.MessageEvent
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus

class RenameCallback(private val activity: MainActivity) : ApiClient.ApiCallback<String> {
    override fun onApiResponse(response: String) {
        if (response.isEmpty()) {
            MLog.d("ChangePhoneNameRequest success: No data returned")
        } else {
            MLog.d("ChangePhoneNameRequest success: $response")
            // The toast is posted to the main looper, while the event below is posted at once from
            // the thread that delivered the reply.
            Handler(android.os.Looper.getMainLooper()).post {
                Toast.makeText(activity, activity.getString(R.string.str_update_phone_name_success), Toast.LENGTH_SHORT).show()
            }
            EventBus.getDefault().post(MessageEvent(4))
        }
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.d("ChangePhoneNameRequest failed: $code, $message")
    }
}
