/*
 * Shows a full-screen, non-cancellable captcha dialog. It displays the Base64 image passed in,
 * fetches a fresh captcha when the image is tapped, and checks the typed text against the server
 * on confirm. The captcha uuid is shared through LoginPrefs: each refresh stores a new one and the
 * confirm handler reads back whatever is stored. After a passed check the dialog dismisses. When
 * sendSms is set it then requests an SMS code for mobilePhone and hands the result to the
 * listener; otherwise the listener receives an empty string.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import api.ApiClient
import api.ApiClient.ApiCallback
import api.LoginPrefs
import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.zenrivan.android.api.model.login.CaptchaImageItem
import com.zenrivan.android.api.model.login.CheckCaptchaResult
import com.zenrivan.android.api.model.login.PhoneCodeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Base64

class GetCodeDialog(
    private val activity: Activity,
    private val mobilePhone: String,
    private val imgData: String,
    private val sendSms: Boolean,
    private val owlApi: ApiClient,
    private val listener: CaptchaCodeListener
) :
    Dialog(activity, R.style.dialog_custom_full) {
    /**
     * Input field for the captcha answer; assigned in onCreate and read by the confirm handler.
     */
    lateinit var etUser: EditText
    private fun showSoftInput(context: Context, view: View) {
        // Runs on the main thread after a 500 ms delay, so the keyboard request comes after
        // onCreate has returned and the dialog is showing.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, 0)
        }
    }

    fun loadImage(view: ImageView, data: String) {
        // java.util.Base64's basic decoder accepts only the Base64 alphabet, so data must be bare
        // Base64 with no data-URI prefix or line breaks, or decode throws
        // IllegalArgumentException.
        val decodedBytes = Base64.getDecoder().decode(data)
        //将字节数组转化为Bitmap对象
        val bitmap: Bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        // Glide receives the already decoded Bitmap and uses the dialog's context.
        Glide.with(context).load(bitmap).into(view)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps are ignored, so the cancel button and a passed check are
        // the only dismiss calls here.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.get_code_dialog_layout)
        etUser = findViewById<EditText>(R.id.et_user)
        etUser.requestFocus()
        showSoftInput(activity, etUser)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        val view = findViewById<ImageView>(R.id.iv_code)
        val tvGetCode = findViewById<TextView>(R.id.tv_get_code_tips)
        // INVISIBLE hides the hint but keeps its layout space, so the dialog keeps the same size
        // with or without SMS.
        if (!sendSms) {
            tvGetCode.visibility = View.INVISIBLE
        }
        loadImage(view, imgData)
        tvCancel.setOnClickListener {
            dismiss()
        }
        view.setOnClickListener {
            owlApi.getCaptchaImage(object : ApiCallback<CaptchaImageItem> {
                override fun onApiResponse(result: CaptchaImageItem?) {
                    if (result != null) {
                        // The uuid is stored before the image is swapped, so the confirm handler
                        // checks the typed answer against this captcha. A null result changes
                        // nothing.
                        LoginPrefs.getInstance().setUuid(activity, result.uuid)
                        // Glide's into() and view updates must run on the UI thread, so the swap
                        // is posted there.
                        activity.runOnUiThread {
                            run {
                                loadImage(view, result.img)
                            }
                        }
                    }
                }

                override fun onApiFailure(code: Int, msg: String?) {
                    activity.runOnUiThread {
                        run {
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                        }
                    }
                }

            })
        }
        tvConfirm.setOnClickListener {
            // Sends the stored uuid with the typed text. A null result is ignored and the dialog
            // stays open.
            owlApi.checkCaptcha(
                LoginPrefs.getInstance().getUuid(activity),
                etUser.text.toString(),
                object : ApiCallback<CheckCaptchaResult> {
                    override fun onApiResponse(result: CheckCaptchaResult?) {
                        if (result != null) {
                            // Only true passes. Both false and null count as a failed check and
                            // show the fixed error toast.
                            if (result.data == true) {
                                // The dialog is dismissed before the SMS request, so an SMS
                                // failure is reported only by a toast.
                                dismiss()
                                if (sendSms) {
                                    owlApi.sendSmsCode(
                                        mobilePhone,
                                        object : ApiCallback<PhoneCodeResult> {
                                            override fun onApiResponse(result: PhoneCodeResult?) {
                                                if (result != null) {
                                                    listener.onSuccess(result.data)
                                                }
                                            }

                                            override fun onApiFailure(code: Int, msg: String?) {
                                                Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                                                    .show()
                                            }

                                        },
                                    )
                                } else {
                                    // Without SMS a pass yields an empty code. For example,
                                    // sendSms = false calls listener.onSuccess("") right after
                                    // dismissing.
                                    listener.onSuccess("")
                                }
                            } else {
                                Toast.makeText(activity, "图形验证码校验失败", Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String?) {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                    }

                }
            )
        }
    }

}
