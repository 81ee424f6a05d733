/*
 * Lets the user enter one or more redemption codes, one per line, and submit them in one request.
 * Text changes toggle the clear icon and the confirm button's background. A confirm tap, throttled
 * by mExitTime, logs an analytics event and calls doRedemption, which cleans the lines and sends
 * them through owlApi. The reply can arrive off the UI thread, so its toasts and view changes are
 * posted to the activity's UI thread.
 */
package com.zenrivan.android.ui.exchange

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import api.ApiClient
import api.LoginPrefs
import app.binding.ExchangeFragmentBinding
import app.core.AppUtils
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.event.MessageEvent
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus

class ExchangeNewFragment1 : BaseFragment() {
    private lateinit var binding: ExchangeFragmentBinding
    private lateinit var owlApi: ApiClient
    /**
     * Time in milliseconds of the last submitted redemption; it starts at 0, so the first tap
     * always passes the one-second check.
     */
    private var mExitTime: Long = 0

    private fun doRedemption() {
        val redemptionStr: String = binding.etCode.text.toString()
        val redemptionCodes = mutableListOf<String>()
        redemptionCodes.clear()
        // Input is split on newlines, trimmed, and blank lines dropped, keeping order, so " A \n\n
        // B " gives ["A", "B"] before duplicates are dropped.
        var code = redemptionStr.split("\n").map { it.trim() }
        code = code.filter { it.isNotEmpty() }
        // distinct keeps the first copy of each code, so ["A", "B", "A"] is sent as ["A", "B"].
        // Text of only spaces or newlines yields an empty list, and that list is still sent.
        redemptionCodes.addAll(code.distinct())
        // The member id and app version code are read fresh on each call. The outcome comes back
        // through the callback below, not as a return value.
        owlApi.redeemCodes(
            LoginPrefs.getInstance().getMemberId(requireActivity()),
            redemptionCodes,
            AppUtils.getVersionCode(requireActivity()),
            object : ApiClient.ApiCallback<BaseResult> {
                override fun onApiResponse(result: BaseResult?) {
                    // If the fragment has been detached by the time the reply arrives, activity is
                    // null and the reply is dropped with no toast.
                    val act = activity ?: return
                    act.runOnUiThread {
                        run {
                            // A null result shows no toast and leaves the entered text unchanged.
                            if (result != null) {
                                // Code 0 clears the input and posts MessageEvent(4) through EventBus.
                                // Any other code shows the server's msg and keeps the text so it
                                // can be edited.
                                if (result.code == 0) {
                                    PhoneUtils.showCenteredToast(act, "兑换成功")
                                    binding.etCode.text?.clear()
                                    EventBus.getDefault().post(MessageEvent(4))
                                } else {
                                    PhoneUtils.showCenteredToast(act, result.msg ?: "")
                                }
                            }
                        }
                    }
                }

                // Failures are logged with their status code. The toast shows the error message,
                // or a fixed fallback when the message is null.
                override fun onApiFailure(statusCode: Int, errorMessage: String?) {
                    MLog.i("onApiFailure: $statusCode $errorMessage")
                    val act = activity ?: return
                    act.runOnUiThread {
                        run {
                            PhoneUtils.showCenteredToast(act, errorMessage ?: "兑换失败")
                        }
                    }
                }
            }
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExchangeFragmentBinding.inflate(layoutInflater, null, false)

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Reads the box instead of s; both hold the same text here. An empty box hides the
                // clear icon and uses bg_confirm_frame1, while any text shows the icon and uses
                // bg_confirm_frame.
                if (binding.etCode.text.isNullOrEmpty()) {
                    binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)
                    binding.ivClear.visibility = View.GONE
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                    binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame)
                }
            }
        })
        binding.ivClear.setOnClickListener {
            binding.etCode.text?.clear()
        }
        binding.tvConfirm.setOnClickListener {
            // Ignore taps within a second of the last redemption
            if (System.currentTimeMillis() - mExitTime > 1000) {
                // Only a truly empty box gets the hint toast; whitespace-only text goes on to
                // doRedemption.
                if (binding.etCode.text.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), getString(R.string.str_tips_redemption_code), Toast.LENGTH_SHORT).show()
                } else {
                    // The analytics event carries the raw box text, before it is split, trimmed or
                    // de-duplicated.
                    val eventHash =
                        mutableMapOf<String, Any>("duihuanma" to binding.etCode.text.toString())
                    MobclickAgent.onEventObject(
                        requireActivity(),
                        "xinji_duihuanma",
                        eventHash
                    )
                    doRedemption()
                    // Stamped when the request is sent, not when it answers. A tap more than a
                    // second later sends again even if the first reply is still pending.
                    mExitTime = System.currentTimeMillis()
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created after onCreateView has wired the listeners. Only the confirm tap reads it, and
        // that can happen only once the view exists.
        owlApi = ApiClient(requireActivity())
    }
}
