/*
 * Handles a redemption-code exchange. Any reply, even a null one, counts as success: it closes the
 * dialog and switches the activity's tab layout to the first tab. On failure, it re-enables the
 * code input and the triggering view so the user can try again, then shows the failure text.
 */
package com.zenrivan.android.core.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import api.ApiClient
import app.binding.RedemptionOrderDialogBinding
import app.core.showToast
import com.zenrivan.android.api.model.BaseResult
import com.xw.helper.utils.MLog

class ExchangeCallback(
    private val activity: MainActivity,
    private val redeemBinding: RedemptionOrderDialogBinding,
    private val view: View,
    private val dialog: AlertDialog
) : ApiClient.ApiCallback<BaseResult?> {

    override fun onApiResponse(result: BaseResult?) {
        MLog.i("onApiResponse: $result")
        showToast(activity, "兑换成功", Toast.LENGTH_SHORT)
        dialog.cancel()
        val binding = activity.getBinding()
        // getTabAt returns null when there is no tab at index 0, in which case nothing is
        // selected.
        binding.tabLayout.getTabAt(0)?.select()
    }

    override fun onApiFailure(code: Int, message: String?) {
        MLog.i("onApiFailure: $code $message")
        showToast(activity, "兑换失败.$message", Toast.LENGTH_SHORT)
        // These two views are enabled again only on failure; on success the dialog is cancelled
        // instead.
        redeemBinding.redeemCodeInput.isEnabled = true
        view.isEnabled = true
        // Show error toast on main thread
        Handler(Looper.getMainLooper()).post {
            showMessageToast(activity, message)
        }
    }

    private fun showMessageToast(activity: MainActivity, message: String?) {
        // A null message prints as the text "null", because toString is called on the nullable
        // value.
        Toast.makeText(activity, message.toString(), Toast.LENGTH_SHORT).show()
    }
}
