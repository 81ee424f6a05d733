/*
 * Reports the result of a group-creation request: success posts a toast to the main thread and
 * reloads the fragment's group info; failure toasts the message.
 */
package com.zenrivan.android.ui.detail

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.solbelio.android.R

import api.ApiClient

class AddGroupCallback(private val fragment: ThumbnailFragment) : ApiClient.ApiCallback<String> {
    override fun onApiResponse(data: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(fragment.context, fragment.getString(R.string.str_new_group_success), Toast.LENGTH_SHORT).show()
        }

        // Called directly on the callback's thread, not inside the post, so the reload can begin
        // before the toast appears.
        fragment.firstGetGroupInfo()
    }

    override fun onApiFailure(code: Int, msg: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show()

        }
    }
}
