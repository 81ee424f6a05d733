/*
 * Runs the same redemption flow as the other form but is bound to ExchangeFragmentBinding2. The
 * user enters one code per line in etCode, confirm sends the cleaned list to owlApi.redeemCodes,
 * and the reply is shown as a toast. A TextWatcher and the clear icon keep the confirm background
 * and icon in step with whether the box has text. The reply handlers hop to the UI thread and
 * first check that the fragment is still added and has a view before touching binding.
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
import app.binding.ExchangeFragmentBinding2
import app.core.AppUtils
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.event.MessageEvent
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus

class ExchangeNewFragment2 : BaseFragment() {
    private lateinit var binding: ExchangeFragmentBinding2
    private lateinit var owlApi: ApiClient
    /**
     * Last submission time in milliseconds; it is 0 at start, so the first tap passes the
     * one-second check.
     */
    private var mExitTime: Long = 0

    private fun doRedemption() {
        val redemptionStr: String = binding.etCode.text.toString()
        val redemptionCodes = mutableListOf<String>()
        redemptionCodes.clear()
        // Lines are trimmed and blanks removed, keeping order, so " A \n\n B " becomes ["A", "B"]
        // before duplicates are dropped.
        var code = redemptionStr.split("\n").map { it.trim() }
        code = code.filter { it.isNotEmpty() }
        // distinct keeps the first copy of each code, so "A\nB\nA" sends ["A", "B"].
        // Whitespace-only input sends an empty list.
        redemptionCodes.addAll(code.distinct())
        owlApi.redeemCodes(
            LoginPrefs.getInstance().getMemberId(requireActivity()),
            redemptionCodes,
            AppUtils.getVersionCode(requireActivity()),
            object : ApiClient.ApiCallback<BaseResult> {
                override fun onApiResponse(result: BaseResult?) {
                    activity?.runOnUiThread {
                        // A reply that comes after the fragment is detached or its view is
                        // destroyed is dropped here. This check also keeps requireActivity below
                        // from throwing.
                        if (!isAdded || view == null) return@runOnUiThread
                        run {
                            // A null result shows nothing and leaves the text in place.
                            if (result != null) {
                                // Only code 0 clears the box and posts MessageEvent(4) via EventBus.
                                // Other codes show result.msg and keep the text for correction.
                                if (result.code == 0) {
                                    PhoneUtils.showCenteredToast(requireActivity(), "兑换成功")
                                    binding.etCode.text?.clear()
                                    EventBus.getDefault().post(MessageEvent(4))
                                } else {
                                    PhoneUtils.showCenteredToast(requireActivity(), result.msg ?: "")
                                }
                            }
                        }
                    }
                }

                // Failures log the status code and message. The toast falls back to a fixed string
                // when the message is null.
                override fun onApiFailure(statusCode: Int, errorMessage: String?) {
                    MLog.i("onApiFailure: $statusCode $errorMessage")
                    activity?.runOnUiThread {
                        if (!isAdded || view == null) return@runOnUiThread
                        run {
                            PhoneUtils.showCenteredToast(requireActivity(), errorMessage ?: "兑换失败")
                        }
                    }
                }
            }
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExchangeFragmentBinding2.inflate(layoutInflater, null, false)

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // An empty box hides the clear icon and uses bg_confirm_frame1; any text shows the
                // icon and uses bg_confirm_frame.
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
            // Clearing triggers afterTextChanged, which hides this icon and resets the confirm
            // background.
            binding.etCode.text?.clear()
        }
        binding.tvConfirm.setOnClickListener {
            // Ignore taps within a second of the last redemption
            if (System.currentTimeMillis() - mExitTime > 1000) {
                // Only an empty box gets the hint toast; text of only spaces or newlines still
                // reaches doRedemption.
                if (binding.etCode.text.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), getString(R.string.str_tips_redemption_code), Toast.LENGTH_SHORT).show()
                } else {
                    // The raw, unsplit text goes into the analytics event under the key duihuanma.
                    val eventHash =
                        mutableMapOf<String, Any>("duihuanma" to binding.etCode.text.toString())
                    MobclickAgent.onEventObject(
                        requireActivity(),
                        "xinji_duihuanma",
                        eventHash
                    )
                    doRedemption()
                    // Set when the request goes out, not on reply, so a slow request can be
                    // repeated by a tap one second later.
                    mExitTime = System.currentTimeMillis()
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned after onCreateView wires the confirm listener; only that tap path reads it, and
        // it runs after the view exists.
        owlApi = ApiClient(requireActivity())
    }
}
