/*
 * Shows the result of a payment. It reads the trace id, activation type, order JSON, result status
 * and amount from the launching intent, then draws either a success state or a cancelled state. A
 * non-success result also asks the server to cancel the order. The cancel link cancels the order
 * on request. A PayResultEvent with result 0 switches the screen to success at any time while the
 * activity is registered. Button taps are debounced through mExitTime with a 1000 ms window.
 */
package com.zenrivan.android.ui.pay

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import app.binding.PayResultBinding

import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.buy.CancelResult
import com.zenrivan.android.api.model.buy.WxPayOrderInfo
import com.zenrivan.android.ui.ALog
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.event.PayResultEvent
import com.zenrivan.android.ui.widget.CustomerTitleBar

import api.ApiClient

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WxPayResultActivity : AutoSizeActivity() {
    lateinit var binding: PayResultBinding
    lateinit var owlApi: ApiClient
    private var prevTimeMills = System.currentTimeMillis()
    /**
     * Holds the time of the last accepted tap. Starting at 0 lets the first tap always pass the
     * 1000 ms check.
     */
    private var mExitTime: Long = 0
    /**
     * Order id passed to cancelOrder; it stays 0 when the intent has no traceId extra.
     */
    private var traceId: Long = 0
    var activationType = 0
    private lateinit var countDownTimer: CountDownTimer
    private var isRunning: Boolean = false // 运行中标记
    private lateinit var orderBean: WxPayOrderInfo
    private var resultStatus: String? = ""
    private var amount: String? = ""
    private var orderInfo: String? = ""
    /**
     * Fifteen minutes in seconds: 15 * 60 = 900.
     */
    private var remainSeconds: Long = 15 * 60L // 支付剩余时间
    /**
     * Switches the screen to the timed-out state, hides the cancel link and turns the operation
     * button into a close button. With activationType 1, the button posts MessageEvent(3) before
     * finishing.
     */
    private fun handleCountdownFinish() {
        binding.statusIcon.setBackgroundResource(R.mipmap.ic_pay_timeout)
        binding.statusText.text = getString(R.string.str_pay_state3)
        binding.cancelText.visibility = View.GONE
        binding.operationText.text = "重新支付"
        binding.operationText.setOnClickListener {
            // A tap counts only if more than 1000 ms have passed since the last accepted one. For
            // example, with mExitTime at 5000 a tap at 5600 is ignored.
            if ((System.currentTimeMillis() - mExitTime) > 1000) {
                if (activationType == 1) {
                    EventBus.getDefault().post(MessageEvent(3))
                    finish()
                } else {
                    finish()
                }
                mExitTime = System.currentTimeMillis()
            }
        }
    }

    private fun updateStatus() {
        // Only the exact string "0" counts as success; null or any other value takes the cancelled
        // branch.
        val payResult = resultStatus == "0"
        if (payResult) {
            binding.statusIcon.setBackgroundResource(R.mipmap.ic_pay_success)
            binding.statusText.text = getString(R.string.str_prompt7)
            binding.cancelText.visibility = View.GONE
            binding.operationText.text = getString(R.string.str_pay_state7)
            binding.operationText.setOnClickListener {
                if ((System.currentTimeMillis() - mExitTime) > 1000) {
                    // Posts MessageEvent(5) before closing; the tap is debounced like the other
                    // buttons.
                    EventBus.getDefault().post(MessageEvent(5))
                    finish()
                    mExitTime = System.currentTimeMillis()
                }
            }
        } else {
            // The cancelled state is drawn right away, and the server cancellation below runs
            // without the UI waiting for it.
            binding.statusIcon.setBackgroundResource(R.mipmap.ic_pay_cancel)
            binding.statusText.text = getString(R.string.str_prompt6)
            binding.cancelText.visibility = View.GONE
            binding.operationText.text = getString(R.string.str_pay_state6)
            binding.operationText.setOnClickListener {
                if (activationType == 1) {
                    finish()
                } else {
                    finish()
                }
            }

            // 取消订单
            owlApi.cancelOrder(traceId, object :
                ApiClient.ApiCallback<CancelResult> {
                // Both outcomes are only logged and leave the screen as it is.
                override fun onApiResponse(result: CancelResult?) {
                    ALog.d("owlApi", "onApiResponse cancelOrder:${result?.msg}")
                }

                override fun onApiFailure(code: Int, msg: String?) {
                    ALog.d("owlApi", "onApiFailure cancelOrder:$msg")
                }
            })
        }
    }

    fun cancel() {
        // Touching the lateinit timer before it is assigned would throw, so the timer is cancelled
        // only while isRunning is set.
        if (isRunning) {
            countDownTimer.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PayResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this)
        binding.titleBar.addTitleBarListener(object : CustomerTitleBar.TitleBarListener() {
            override fun onBackPressed() {
                finish()
            }
        })
        // The trace id arrives as a string and is parsed to Long. A non-numeric value throws; a
        // missing extra leaves 0.
        intent.getStringExtra("traceId")?.let {
            traceId = it.toLong()
        }
        activationType = intent.getIntExtra("activationType", 0)

        orderInfo = intent.getStringExtra("orderInfo")
        orderBean = Gson().fromJson(orderInfo, WxPayOrderInfo::class.java)

        // resultStatus is read before updateStatus runs, because that method picks the success or
        // cancelled state from it.
        resultStatus = intent.getStringExtra("resultStatus")
        amount = intent.getStringExtra("amount")
        binding.payAmountText.text = "￥$amount"

        updateStatus()

        // The tap is debounced. A response with code 0 stops the countdown and shows the cancelled
        // state. Any other code shows the server message as a toast, and a null result does
        // nothing.
        binding.cancelText.setOnClickListener {
            if ((System.currentTimeMillis() - mExitTime) > 1000) {
                // 取消订单
                owlApi.cancelOrder(traceId, object :
                    ApiClient.ApiCallback<CancelResult> {
                    override fun onApiResponse(result: CancelResult?) {
                        result?.let {
                            if (it.code == 0) {
                                cancel()
                                binding.statusIcon.setBackgroundResource(R.mipmap.ic_pay_cancel)
                                binding.statusText.text = getString(R.string.str_pay_state4)
                                binding.cancelText.visibility = View.GONE
                                binding.operationText.text = getString(R.string.str_pay_state6)
                                binding.operationText.setOnClickListener {
                                    if (activationType == 1) {
                                        finish()
                                    } else {
                                        finish()
                                    }
                                }
                            } else {
                                Toast.makeText(this@WxPayResultActivity, it.msg, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String?) {
                        // On a transport or API failure, the failure message is shown and the
                        // screen is left unchanged.
                        Toast.makeText(this@WxPayResultActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                })

                // The timestamp is set when the request is sent, not when it returns, so a second
                // tap within a second does not send a duplicate cancel.
                mExitTime = System.currentTimeMillis()
            }
        }

        // Registration comes last in onCreate, so binding and the initial state already exist when
        // the first event is delivered.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PayResultEvent) {
        // Only result 0 is handled, and other results leave the current state. The success screen
        // is drawn as in updateStatus, and the countdown is also stopped.
        if (event.result == 0) {
            binding.statusIcon.setBackgroundResource(R.mipmap.ic_pay_success)
            binding.statusText.text = getString(R.string.str_prompt7)
            binding.cancelText.visibility = View.GONE
            cancel()
            binding.operationText.text = getString(R.string.str_pay_state7)
            binding.operationText.setOnClickListener {
                if ((System.currentTimeMillis() - mExitTime) > 1000) {
                    EventBus.getDefault().post(MessageEvent(5))
                    finish()
                    mExitTime = System.currentTimeMillis()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Records the moment the activity stops in prevTimeMills.
        prevTimeMills = System.currentTimeMillis()
    }
}
