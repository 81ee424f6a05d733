/*
 * Shows a modal disclaimer whose agree button stays disabled until a countdown ends. A
 * java.util.Timer fires once a second on its own thread, and each tick is posted to the activity's
 * UI thread, where a shared counter is decremented and the button label is updated. On the last
 * tick the timer cancels itself and enables the button. Cancel and agree both dismiss the dialog
 * and then call the optional listener.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.solbelio.android.R
import java.util.Timer
import java.util.TimerTask

/**
 * 停留 5 秒后，方可同意
 */
class DisclaimerConfirmDialog(
    private val activity: Activity,
    private val title: String,
    private val content: String,
    private val listener: ConfirmListener?) : Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_disclaimer_confirm)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)

        tvContent.text = content
        tvTitle.text = title

        // Starts with the disabled look; the last tick swaps in the enabled drawable.
        tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame4)
        tvConfirm.isEnabled = false
        // With a start of 5 and a delay and period of 1000 ms, the labels read (4s), (3s), (2s)
        // and (1s), and the fifth tick enables the button. Until the first tick the button shows
        // the layout's text.
        var count = 5
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread {
                    // count is changed only inside runOnUiThread, so all reads and writes happen
                    // on the main thread.
                    count -= 1
                    if(count <= 0) {
                        timer.cancel()
                        tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame3)
                        tvConfirm.text = activity.getString(R.string.str_read_agree)
                        tvConfirm.isEnabled = true
                    } else {
                        tvConfirm.isEnabled = false
                        tvConfirm.text = "(${count}s)".plus(activity.getString(R.string.str_read_agree))
                    }
                }
            }
        }, 1000,1000)

        tvCancel.setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        tvConfirm.setOnClickListener {
            dismiss()
            listener?.confirm()
        }
    }
}
