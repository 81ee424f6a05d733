/*
 * Shows the outcome of an Alipay payment for the order whose id comes in the "traceId" extra, with
 * the amount and status also taken from intent extras. onCreate loads those extras and then calls
 * updateStatus, which shows either the success view or the cancelled view; the cancelled view also
 * asks the server to cancel the order. payV2 runs the SDK's PayTask on a worker thread and passes
 * the result map to mHandler on the main looper, which hands it to handlePaymentResult so that
 * views are only touched on the UI thread. Several click handlers share mExitTime as a one-second
 * debounce, and some post MessageEvent codes to EventBus before finishing.
 */
package com.zenrivan.android.ui.pay

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Toast
import api.ApiClient
import app.binding.PayResultBinding
import com.alipay.sdk.app.PayTask
import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.CancelResult
import com.zenrivan.android.ui.ALog
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.widget.CustomerTitleBar
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus

class CloudPayResultActivity : AutoSizeActivity() {

    private lateinit var binding: PayResultBinding
    private lateinit var countDownTimer: CountDownTimer
    lateinit var owlApi: ApiClient
    private var isRunning = false
    /**
     * Time of the last accepted click, shared by all debounced handlers; a click acts only when
     * more than 1000 ms have passed since it, and the starting value 0 lets the first click
     * through.
     */
    private var mExitTime = 0L
    /**
     * Stays 0 when the "traceId" extra is absent, and that 0 is what cancelOrder then receives.
     */
    private var traceId = 0L
    private var resultStatus: String? = ""
    private var amount: String? = ""
    private var activationType = 0
    private var orderInfo: String? = ""
    private var remainSeconds = 15 * 60L
    private var prevTimeMills = System.currentTimeMillis()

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
        val traceIdStr = intent.getStringExtra("traceId")
        if (traceIdStr != null) {
            // toLong throws NumberFormatException if the extra is not a plain decimal number.
            traceId = traceIdStr.toLong()
        }

        // The channel label and icon are fixed here and do not depend on any extra.
        binding.payChannelText.text = "支付宝"
        binding.payImage.setImageResource(R.mipmap.icon_ali_pay_small)
        activationType = intent.getIntExtra("activationType", 0)
        orderInfo = intent.getStringExtra("orderInfo")
        resultStatus = intent.getStringExtra("resultStatus")
        amount = intent.getStringExtra("amount")
        // A missing "amount" extra is rendered by the string template as the text null after the
        // currency sign.
        binding.payAmountText.text = "￥$amount"

        // Must run after the extras above are read, because it branches on resultStatus and
        // cancels using traceId.
        updateStatus()

        binding.cancelText.setOnClickListener {
            if (System.currentTimeMillis() - mExitTime > 1000) {
                // On failure the server's message is shown as a toast; a null result is ignored
                // silently.
                owlApi.cancelOrder(traceId, object : ApiClient.ApiCallback<CancelResult> {
                    override fun onApiFailure(code: Int, msg: String?) {
                        Toast.makeText(
                            this@CloudPayResultActivity,
                            msg, Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onApiResponse(result: CancelResult?) {
                        if (result != null) {
                            // Only code 0 counts as a successful cancel; for any other code the
                            // server's msg is shown and the screen is left unchanged.
                            if (result.code == 0) {
                                // Stops the countdown before switching the screen to the cancelled
                                // state.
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
                                Toast.makeText(
                                    this@CloudPayResultActivity,
                                    result.msg,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                })
                // The timestamp is taken when the request is sent, not when it answers, so further
                // taps within one second are ignored even while the request is still pending.
                mExitTime = System.currentTimeMillis()
            }
        }
    }

    fun cancel() {
        // The guard keeps the lateinit countDownTimer from being read before it has been assigned,
        // which would throw UninitializedPropertyAccessException.
        if (isRunning) {
            countDownTimer.cancel()
        }
    }


    override fun onDestroy() {
        // Stops the countdown before the activity is torn down, so no tick can reach the views
        // afterwards.
        cancel()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        prevTimeMills = System.currentTimeMillis()

    }

    /**
     * Switches the screen to the timed-out state; the retry button posts MessageEvent(3) before
     * finishing only when activationType is 1, and otherwise just finishes.
     */
    private fun handleCountdownFinish() {
        binding.statusIcon.setBackgroundResource(R.mipmap.ic_pay_timeout)
        binding.statusText.text = getString(R.string.str_pay_state3)
        binding.cancelText.visibility = View.GONE
        binding.operationText.text = "重新支付"
        binding.operationText.setOnClickListener {
            if (System.currentTimeMillis() - mExitTime > 1000) {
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

    /**
     * Bound to the main looper so that handlePaymentResult, which updates views, runs on the UI
     * thread even though payV2 sends from a worker thread; what = 1 carries the SDK result map,
     * and any other code falls back to the default handling.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = msg.obj as Map<String, String>
                    handlePaymentResult(result)
                }

                else -> super.handleMessage(msg)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun handlePaymentResult(result: Map<String, String>) {
        // Only resultStatus decides the branch below.
        val resultStatus: String? = result["resultStatus"]
        val resultContent: String? = result["result"]
        val resultMsg: String? = result["memo"]
        MLog.i("resultStatus : $resultStatus")

        if (resultStatus != null) {
            // "9000" switches to the success view and stops the timer. The other listed codes only
            // show a toast and return, leaving the screen as it is; for example "6001" shows the
            // str_pay_state4 text. A null or unlisted status falls through to the generic error
            // toast at the end.
            when (resultStatus) {
                "9000" -> {
                    //支付成功
                    Toast.makeText(this, getString(R.string.str_prompt7), Toast.LENGTH_SHORT).show()
                    binding.statusIcon.setBackgroundResource(R.mipmap.ic_pay_success)
                    binding.statusText.text = getString(R.string.str_prompt7)
                    binding.cancelText.visibility = View.GONE
                    cancel()

                    binding.operationText.text = getString(R.string.str_pay_state7)
                    binding.operationText.setOnClickListener {
                        if (System.currentTimeMillis() - mExitTime > 1000) {
                            EventBus.getDefault().post(MessageEvent(5))
                            finish()
                            mExitTime = System.currentTimeMillis()
                        }
                    }

                    // Returning here keeps the generic error toast below from also showing after a
                    // success.
                    return
                }

                "8000" -> {
                    Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show()
                    return
                }

                "4000" -> {
                    Toast.makeText(this, getString(R.string.str_prompt6), Toast.LENGTH_SHORT).show()
                    return
                }

                "5000" -> {
                    Toast.makeText(this, "重复请求", Toast.LENGTH_SHORT).show()
                    return
                }

                "6001" -> {
                    Toast.makeText(this, getString(R.string.str_pay_state4), Toast.LENGTH_SHORT)
                        .show()
                    return
                }

                "6002" -> {
                    Toast.makeText(this, "网络连接出错", Toast.LENGTH_SHORT).show()
                    return
                }

                "6004" -> {
                    Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show()
                    return
                }

                else -> {}
            }
        }
        // 未识别或缺失的返回状态
        Toast.makeText(this, "支付出现错误", Toast.LENGTH_SHORT).show()
    }


    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on its own thread. The result
     * is sent as what = 1, which is the code mHandler routes to handlePaymentResult.
     */
    private fun payV2(orderInfo: String) {
        val runnable = Runnable {
            val alipay = PayTask(this)
            val result: Map<String, String?> = alipay.payV2(orderInfo, true)
            MLog.i("AlipaySdkApiHelper.Pay res=$result")
            /** 调用Handler来异步设置界面信息  */
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val thread = Thread(runnable)
        thread.start()
    }


    @SuppressLint("SetTextI18n")
    private fun updateStatus() {
        // Kotlin's equals on a nullable String returns false for null, so a missing "resultStatus"
        // extra leads to the cancelled path.
        val isSuccess = resultStatus.equals("9000")
        if (isSuccess) {
            binding.statusIcon.setBackgroundResource(R.mipmap.ic_pay_success)
            binding.statusText.text = getString(R.string.str_prompt7)
            binding.cancelText.visibility = View.GONE

            binding.operationText.text = getString(R.string.str_pay_state7)
            binding.operationText.setOnClickListener {
                if (System.currentTimeMillis() - mExitTime > 1000) {
                    EventBus.getDefault().post(MessageEvent(5))
                    finish()
                    mExitTime = System.currentTimeMillis()
                }
            }
            return
        }

        // 取消订单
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

        // Fire-and-forget: both outcomes are only logged, and the screen set above is not changed
        // by the reply.
        owlApi.cancelOrder(traceId, object : ApiClient.ApiCallback<CancelResult> {
            override fun onApiFailure(code: Int, msg: String?) {
                ALog.d("owlApi", "onApiFailure cancelOrder:" + msg)
            }

            override fun onApiResponse(result: CancelResult?) {
                ALog.d("owlApi", "onApiResponse cancelOrder:" + result?.msg)
            }
        })
    }
}
