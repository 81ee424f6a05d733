/*
 * Shows a full-screen, title-less loading dialog that the user cannot dismiss, so the caller has
 * to close it.
 */
package com.zenrivan.android.ui.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.solbelio.android.R

class LoadingDialog(activity: Activity) :
    Dialog(activity, R.style.dialog_custom_full) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps both leave the dialog open.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.loading_dialog_layout)
    }
}
