/*
 * Shows a non-cancellable payment confirmation whose agreement sentence contains a clickable link.
 * onCreate creates the ApiClient first and then builds the link. Clicking the link fetches
 * dictionary content and opens it in a PrivacyDialog. Confirm calls the listener and dismisses,
 * with a one-second guard against repeated taps, while cancel only dismisses.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import api.ApiClient
import api.ApiClient.ApiCallback
import com.solbelio.android.R
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.ui.widget.CustomClickSpan

class PayConfirmDialog(private val activity: Activity, private val listener: ConfirmListener?) :
    Dialog(activity, R.style.dialog_custom_full) {
    /**
     * Time in milliseconds of the last accepted confirm tap; the starting value 0 lets the first
     * tap through.
     */
    private var mExitTime: Long = 0
    /**
     * Assigned in onCreate; only the link's click handler reads it.
     */
    private lateinit var owlApi: ApiClient
    private fun initAgreement(view: TextView) {
        val wholeText = context.getString(R.string.pay_policy_content)
        val agreementText = context.getString(R.string.pay_policy_content_first)
        val start = wholeText.indexOf(agreementText)
        val end = start + agreementText.length
        val spannableString = SpannableString(wholeText)
        // The click requests dictionary data by a fixed key and shows the returned title and
        // content in a PrivacyDialog with no listener.
        val clickableSpan =
            CustomClickSpan(context.getColor(R.color.color_style_1), onClick = { v ->
                val dictDataRequest = DictDataRequest("SSHNBSJDHFK")
                owlApi.getDictData(dictDataRequest, object : ApiCallback<DictDataResult> {
                    override fun onApiResponse(result: DictDataResult) {
                        val data = result.data
                        // Null data does nothing. Null content shows a toast, posted to the main
                        // looper.
                        if (data != null) {
                            val privacyContent = data.content
                            if (privacyContent != null) {
                                val dialog = PrivacyDialog(activity, data.title, privacyContent, null)
                                dialog.show()
                            } else {
                                val handler = Handler(Looper.getMainLooper())
                                handler.post(
                                    Runnable {
                                        val toast = Toast.makeText(
                                            activity,
                                            "Content is null",
                                            Toast.LENGTH_SHORT
                                        )
                                        toast.show()
                                    }
                                )
                            }
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String) {
                        Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
                    }
                })
            })
        // With INCLUSIVE_EXCLUSIVE, text inserted at start joins the link and text inserted at end
        // does not.
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // ClickableSpan clicks fire only when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the pressed-link background.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT;
        view.text = spannableString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.pay_confirm_layout_dialog)
        owlApi = ApiClient(context)
        val content = findViewById<TextView>(R.id.tv_content)
        // initAgreement replaces this text with the resource sentence at the end of onCreate.
        content.text = "我已阅读《协议》"
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.text = context.getString(R.string.str_agree_pay)
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // Taps within 1000 ms of the last accepted one are dropped. A tap accepted at 5000
            // followed by one at 5600 gives 600, which is not over 1000, so the second is ignored.
            if (System.currentTimeMillis() - this.mExitTime > 1000) {
                listener?.confirm()
                dismiss()
                this.mExitTime = System.currentTimeMillis()
            }
        }
        initAgreement(content)
    }

}
