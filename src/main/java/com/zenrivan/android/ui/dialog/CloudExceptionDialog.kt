/*
 * Displays a non-cancelable single-button notice from the shared exception layout. Unlike
 * APPExceptionDialog, its button only dismisses the dialog and leaves the host activity open.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import com.solbelio.android.R

class CloudExceptionDialog(private val activity:Activity, private val content:String) :Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // 设置Content前设定
        this.setContentView(R.layout.cloud_exception_layout)
        // Views are dereferenced directly, so the layout must contain tv_content, tv_cancel and
        // tv_confirm or this throws.
        val contentText = findViewById<TextView>(R.id.tv_content)
        contentText.text = content

        val cancelBtn = findViewById<TextView>(R.id.tv_cancel)
        val confirmBtn = findViewById<TextView>(R.id.tv_confirm)

        cancelBtn.visibility = View.GONE
        confirmBtn.text ="知道了"

        confirmBtn.setOnClickListener {
            dismiss()
        }
    }
}
