/*
 * Handles the reply to a check-code request made before entering a cloud phone. A reply with code
 * 0 starts the media-connection check and hands the same loading dialog and entry flag to
 * MediaConnectCallback. Every other outcome ends the attempt here by dismissing the dialog and
 * clearing the flag.
 */
package com.zenrivan.android.core.activity

import api.ApiClient
import app.core.RomUtils
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.login.CheckCodeResult
import com.zenrivan.android.ui.dialog.CloudExceptionDialog
import com.zenrivan.android.ui.widget.LoadingDialog
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.atomic.AtomicBoolean

class CheckCodeCallback(
    private val isEntering: AtomicBoolean,
    private val activity: MainActivity,
    private val dialog: LoadingDialog,
    private val item: CloudPhoneItem
) : ApiClient.ApiCallback<CheckCodeResult?> {

    override fun onApiResponse(result: CheckCodeResult?) {
        // A null result counts as a failure, because null never equals 0.
        if (result?.code == 0) {
            MobclickAgent.onEvent(activity, "dianjiyunji")
            val phoneId = item.phoneId.toString()
            // The flag stays set on this path, and MediaConnectCallback clears it once the
            // connection succeeds or fails.
            RomUtils.checkMediaConnect(
                phoneId,
                activity,
                MediaConnectCallback(activity, dialog, isEntering, item)
            )
        } else {
            dialog.dismiss()
            isEntering.set(false)
            // A null result dismisses the dialog and clears the flag without any message.
            if (result != null) {
                CloudExceptionDialog(activity, result.msg ?: "").show()
            }
        }
    }

    override fun onApiFailure(code: Int, message: String?) {
        // The flag is cleared even when the activity is finishing, so a later entry attempt is not
        // blocked.
        isEntering.set(false)
        if (!activity.isFinishing) {
            dialog.dismiss()
            CloudExceptionDialog(activity, message ?: "进入失败").show()
        }
    }
}
