/*
 * Shows a non-cancelable confirm/cancel dialog with a caller-supplied title and message,
 * dismissing itself before passing the choice to an optional ConfirmListener.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import com.solbelio.android.R

class CloudConfirmDialog(private val activity: Activity,
                         private val title:String,
                         private val content: String,
                         private val listener: ConfirmListener?) : Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside touches are disabled, so the user can leave only through one of
        // the two buttons.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // 设置Content前设定
        this.setContentView(R.layout.cloud_confirm_dialog_layout)
        val titleText = findViewById<TextView>(R.id.tv_title)
        val contentText = findViewById<TextView>(R.id.tv_content)

        // Views are dereferenced directly, so the layout must contain tv_title and tv_content or
        // this throws.
        titleText.text = title
        contentText.text = content

        val cancelBtn = findViewById<TextView>(R.id.tv_cancel)
        val confirmBtn = findViewById<TextView>(R.id.tv_confirm)

        // The listener is optional; when it is null, both buttons just dismiss.
        cancelBtn.setOnClickListener {
            dismiss()
            listener?.cancel()
        }

        confirmBtn.setOnClickListener {
            dismiss()
            listener?.confirm()
        }
    }
}
