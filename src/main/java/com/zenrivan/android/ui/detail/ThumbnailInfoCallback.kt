/*
 * Reacts to a thumbnail info request: a non-null result shows a success toast and posts
 * MessageEvent(1) on the default EventBus, while a null result does nothing.
 */
package com.zenrivan.android.ui.detail

import android.widget.Toast

import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.ui.event.MessageEvent

import api.ApiClient

import org.greenrobot.eventbus.EventBus

class ThumbnailInfoCallback(private val fragment: ThumbnailFragment) : ApiClient.ApiCallback<BaseResult?> {

    override fun onApiResponse(result: BaseResult?) {
        if (result != null) {
            Toast.makeText(fragment.context, "获取成功", Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(MessageEvent(1))
        }
    }

    /**
     * Unlike the group callbacks, these toasts are made on the calling thread with no main-looper
     * post.
     */
    override fun onApiFailure(code: Int, msg: String?) {
        Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show()
    }
}
