package com.zenrivan.android.ui.onephone

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import com.solbelio.android.R
import com.zenrivan.android.ui.dialog.ConfirmListener

class NewPhoneDialog  (
    private val activity: Context,
    val title: String,
    private val sbtStr: String,
    private val listener: ConfirmListener?) : Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With both flags off, back presses and outside taps leave it open.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_new_phone)
        val cancelText = findViewById<TextView>(R.id.tv_cancel)
        val sbtText = findViewById<TextView>(R.id.tv_confirm)
        val contentText = findViewById<TextView>(R.id.tv_content)
        cancelText.setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        // An empty title or sbtStr keeps the layout's default text.
        if (title.isNotEmpty()) {
            contentText.text = title
        }
        if (sbtStr.isNotEmpty()) {
            sbtText.text = sbtStr
        }
        sbtText.setOnClickListener {
            dismiss()
            listener?.confirm()
        }
    }

}
