/*
 * Shows a modal delete confirmation that cannot be closed by the back key or an outside touch, so
 * the user must tap cancel or confirm. Either button dismisses the dialog first and then calls the
 * optional listener's cancel or confirm.
 */
package com.zenrivan.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.solbelio.android.R

/**
 * 删除确认弹窗
 */
class DeleteConfirmDialog(private val activity: Context,
                          val title: String,
                          private val sbtStr:String,
                          private val listener: ConfirmListener?): Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_delete_confirm)

        // The !! makes a view id missing from the layout fail here with a NullPointerException
        // rather than later on a click.
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)!!
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)!!
        val tvContent = findViewById<TextView>(R.id.tv_content)!!

        tvCancel.setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        // An empty title or confirm label keeps the text set in the layout.
        if(title.isNotEmpty()) {
            tvContent.text = title
        }
        if(sbtStr.isNotEmpty()) {
            tvConfirm.text = sbtStr
        }
        tvConfirm.setOnClickListener {
            dismiss()
            listener?.confirm()
        }
    }


}
