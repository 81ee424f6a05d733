/*
 * Shows a full-screen consent dialog that cannot be cancelled, with two tappable phrases in its
 * body text. The cancel and confirm buttons call the ConfirmListener and then dismiss, so the
 * caller learns the choice only through that listener. The first phrase fetches an agreement text
 * through the ApiClient and opens it in a PrivacyDialog. The second phrase opens
 * AgreementUrlActivity.
 */
package com.zenrivan.android.ui.job.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import api.ApiClient
import com.solbelio.android.R
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.ui.agreement.AgreementUrlActivity
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.widget.CustomClickSpan

class PrivacyAgreeDialog(private val activity: Activity, private val owlApi: ApiClient, private val listener: ConfirmListener):
        Dialog(activity, R.style.dialog_custom_full) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature only takes effect before content is set, so it runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are both blocked, so the two buttons are the only way to
        // close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.privacy_agree_dialog_layout)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listener.cancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener.confirm()
            dismiss()
        }
        val text = activity.getString(R.string.privacy_agree_content)
        val first = activity.getString(R.string.privacy_policy_content_first)
        // Each phrase must occur in text, because indexOf returns -1 otherwise and the span range
        // would start at -1. For text "Read A and B" and first "A", the span covers 5 to 6.
        val firstStartIndex = text.indexOf(first)
        val firstEndIndex = firstStartIndex + first.length
        val second = activity.getString(R.string.privacy_policy_content_second)
        val secondStartIndex = text.indexOf(second)
        val secondEndIndex = secondStartIndex + second.length
        val ssb = SpannableString(text).apply {
            setSpan(CustomClickSpan(activity.getColor(R.color.color_style_1)) {
                val request = DictDataRequest("ServiceAgreement001")
                // On the response path, toasts are posted to the main looper so that they show on
                // the UI thread.
                owlApi.getDictData(request, object: ApiClient.ApiCallback<DictDataResult> {
                    override fun onApiResponse(data: DictDataResult) {
                        data.data?.let {
                            it.content?.let { txt ->
                                val title = it.title?.replace("云手机", "手机")
                                val content = txt.replace("云手机", "手机")
                                PrivacyDialog(activity, title, content, null).show()
                            } ?: run {
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(context, "Content is null", Toast.LENGTH_SHORT).show()
                                }
                            }
                            // This return leaves onApiResponse. So the elvis branch below runs
                            // only when data.data is null, not when content is null.
                            return
                        } ?: Handler(Looper.getMainLooper()).post {
                            Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onApiFailure(errorCode: Int, msg: String) {
                        Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
                    }

                })
            }, firstStartIndex, firstEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(CustomClickSpan(activity.getColor(R.color.color_style_1)) {
                val intent = Intent(activity, AgreementUrlActivity::class.java)
                activity.startActivity(intent)
            }, secondStartIndex, secondEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.tv_content).apply {
            // LinkMovementMethod is what delivers taps to the click spans. The transparent
            // highlight hides the tint a tapped span would otherwise get.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            this.text = ssb
        }
    }
}
