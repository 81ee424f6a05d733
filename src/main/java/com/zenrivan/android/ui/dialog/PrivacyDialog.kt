/*
 * Shows HTML content in a non-cancellable dialog. Cancel and confirm dismiss and then notify the
 * optional listener, while the close icon dismisses without any callback.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.solbelio.android.R

class PrivacyDialog(
    private val activity: Activity,
    private val title: String?,
    private val content: String,
    private val listener: PrivacyAuthListener?
) : Dialog(activity, R.style.dialog_custom_full) {
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.privacy_dialog_layout)
        // 获取控件并设置内容
        val tvContent = findViewById<TextView>(R.id.tv_content)!!
        // FROM_HTML_MODE_COMPACT separates block-level HTML elements with single line breaks.
        tvContent.text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        // PayConfirmDialog passes a null listener, so there every button only dismisses.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }
        // A null title falls back to a fixed prompt string.
        findViewById<TextView>(R.id.tv_title)!!.text = title ?: "请您阅读和同意"
    }
}
