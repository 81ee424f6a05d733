/*
 * Receives the result of the media-connection check that CheckCodeCallback starts, and completes
 * the attempt to enter a cloud phone. On success it dismisses the shared loading dialog and opens
 * the play screen with the connection data and the item's identifiers. On a signal failure, or an
 * exception while doing so, it shows an error toast instead. Every path ends by clearing the
 * shared entry flag, which lets a new entry attempt start.
 */
package com.zenrivan.android.core.activity

import android.widget.Toast
import com.dalviza.cacloud.api.CaCloudCallback
import com.dalviza.cacloud.api.MediaEncryptContent
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.widget.LoadingDialog
import com.xw.helper.utils.MLog
import java.util.concurrent.atomic.AtomicBoolean

class MediaConnectCallback(
    private val activity: MainActivity,
    private val dialog: LoadingDialog,
    private val isEntering: AtomicBoolean,
    private val item: CloudPhoneItem
) : CaCloudCallback<MediaEncryptContent> {
    override fun onSignalFailure(e: Exception?) {
        // A null exception prints its message as "null" in the toast.
        Toast.makeText(activity, "进入失败：${e?.message}", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
        isEntering.set(false)
    }

    override fun onSignalResponse(response: MediaEncryptContent) {
        try {
            // Missing identifiers are passed as empty strings rather than null.
            val phoneId = item.phoneId ?: ""
            val sn = item.sn ?: ""
            val instanceId = item.instanceId ?: ""
            // With no alias, the item's owlId is shown instead, so owlId 12 appears as "12".
            val phoneAlias = item.phoneAlias ?: item.owlId.toString()

            dialog.dismiss()
            activity.startPlayActivity(
                response.mediaConnect,
                phoneId.toString(),
                sn,
                instanceId,
                response.lineInformation,
                phoneAlias,
                item
            )
            // The flag is cleared only after startPlayActivity returns; if that call throws, the
            // catch block clears it instead.
            isEntering.set(false)
        } catch (e: Exception) {
            // On an exception the dialog is dismissed, the error logged and shown to the user,
            // and the entry flag cleared.
            dialog.dismiss()
            MLog.e("Error in onSignalResponse: ${e.message}")
            Toast.makeText(activity, "进入失败：${e.message}", Toast.LENGTH_SHORT).show()
            isEntering.set(false)
        }
    }
}
