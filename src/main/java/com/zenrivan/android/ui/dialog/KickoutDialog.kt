/*
 * Shows the given text in a dialog that back presses and outside taps cannot close, so only its
 * confirm button dismisses it.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.solbelio.android.R

class KickoutDialog(activity: Activity, private val content: String) :
    Dialog(activity, R.style.dialog_custom_full) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.kick_out_dialog)
        // The !! fails fast with a NullPointerException if the layout lacks either view.
        val tvConfirm = findViewById<TextView>(R.id.btnConfirm)!!
        val contentView = findViewById<TextView>(R.id.tv_content)!!
        contentView.text = content
        tvConfirm.setOnClickListener {
            dismiss()
        }
    }

}
