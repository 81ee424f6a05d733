/*
 * Shows a non-cancelable message dialog whose only visible button closes it and finishes the host
 * activity, so the given text is the last thing shown on that screen. The cancel button from the
 * shared exception layout is hidden and the confirm button gets new text.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import com.solbelio.android.R

class APPExceptionDialog(private val activity: Activity, private val content: String) : Dialog(activity, R.style.dialog_custom_full){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // 设置Content前设定
        this.setContentView(R.layout.cloud_exception_layout)
        // Lookups below use null-checked calls, so a view missing from the layout is skipped
        // instead of throwing.
        val contentText = findViewById<TextView>(R.id.tv_content)
        val cancelBtn = findViewById<TextView>(R.id.tv_cancel)
        val confirmBtn = findViewById<TextView>(R.id.tv_confirm)
        contentText?.text = content
        cancelBtn?.visibility = View.GONE
        confirmBtn?.text = "知道了"
        confirmBtn?.setOnClickListener {
            dismiss()
            activity.finish()
        }
    }
}
