/*
 * Shows HTML content in a non-cancellable dialog with cancel and confirm buttons. Each button
 * dismisses first and then notifies the optional listener, so the callback runs while the dialog
 * is closing.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.TextView
import com.solbelio.android.R

class PrivacyAuthDialog(
    private val activity: Activity,
    private val title: String?,
    private val content: String,
    private val listener: PrivacyAuthListener?
) : Dialog(activity, R.style.dialog_custom_full) {
    override fun onCreate(savedInstanceState: Bundle?) {

        // requestWindowFeature must run before content is set; here it even comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.privacy_auth_dialog_layout)
        // 获取控件并设置内容
        val titleTextView = findViewById<TextView>(R.id.tv_content)!!
        titleTextView.text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)!!
        // Both buttons are made visible here whatever the layout's initial state.
        tvCancel.visibility = View.VISIBLE
        tvCancel.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)!!
        tvConfirm.visibility = View.VISIBLE
        tvConfirm.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }
}
