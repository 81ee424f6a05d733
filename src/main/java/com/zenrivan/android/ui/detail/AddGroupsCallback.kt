/*
 * Handles the reply to an add-groups request the same way as the single-group callback: a success
 * toast posted to the main looper, then an immediate reload of the fragment's group info.
 */
package com.zenrivan.android.ui.detail

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.solbelio.android.R

import api.ApiClient

class AddGroupsCallback(private val fragment: ThumbnailFragment) : ApiClient.ApiCallback<String> {
    override fun onApiResponse(data: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(fragment.context, fragment.getString(R.string.str_new_group_success), Toast.LENGTH_SHORT).show()
        }
        fragment.firstGetGroupInfo()
    }

    /**
     * The error code is ignored, and only the message text reaches the user.
     */
    override fun onApiFailure(code: Int, msg: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show()
        }
    }


}
