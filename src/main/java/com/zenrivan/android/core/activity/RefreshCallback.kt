/*
 * Relays a successful request as a refresh event on the default EventBus, and shows the failure
 * text as a toast.
 */
package com.zenrivan.android.core.activity

import android.widget.Toast
import api.ApiClient
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.ui.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Any successful reply, whatever its body, passes MessageEvent code 1 to EventBus.getDefault().post.
 */
class RefreshCallback(private val activity: MainActivity) : ApiClient.ApiCallback<BaseResult> {
    override fun onApiResponse(response: BaseResult) {
        EventBus.getDefault().post(MessageEvent(1))
    }

    override fun onApiFailure(code: Int, message: String?) {
        // A null failure message shows up as the text "null".
        Toast.makeText(activity, message.toString(), Toast.LENGTH_SHORT).show()
    }
}
