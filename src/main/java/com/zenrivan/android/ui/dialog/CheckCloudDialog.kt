/*
 * Presents a non-cancelable three-button choice and reports it through an optional
 * ConfirmListener: cancel maps to cancel(), the first confirm button to confirm(), and the second
 * confirm button to confirm(1).
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import com.solbelio.android.R

class CheckCloudDialog(val activity:Activity, private val listener: ConfirmListener?) :Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside taps are disabled, so the user can leave only through one of the
        // three buttons.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // 设置Content前设定
        this.setContentView(R.layout.check_cloud_phone_layout)

        val confirmBtn1 = findViewById<TextView>(R.id.tv_confirm_1)
        val confirmBtn2 = findViewById<TextView>(R.id.tv_confirm_2)
        val cancelBtn = findViewById<TextView>(R.id.tv_cancel)

        // Each handler dismisses first and then notifies; with a null listener the buttons only
        // close the dialog.
        cancelBtn.setOnClickListener {
            dismiss()
            listener?.cancel()
        }

        confirmBtn1.setOnClickListener {
            dismiss()
            listener?.confirm()
        }

        confirmBtn2.setOnClickListener {
            dismiss()
            listener?.confirm(1)
        }
    }
}
