/*
 * Shows one pre-order, passed in as JSON under the "preOrderItem" intent extra, and lets the user
 * pay for it with Alipay or WeChat while a countdown runs. onCreate parses the order and fills the
 * views from its payStatus, activationType, spec and price fields. It starts a CountDownTimer only
 * when payStatus is 1; each tick sets canBuy and the finish callback clears it. Tapping the
 * countdown text picks the Alipay or WeChat path from mPayMethod, asks ApiClient for payment data
 * and hands that data to the matching SDK. Alipay results come back from a worker thread through
 * mHandler to handlePaymentResult, while a PayResultEvent on the EventBus marks the order as paid.
 */
package com.zenrivan.android.ui.pay

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import app.binding.OrderDetailBinding
import app.core.AppUtils
import app.core.PhoneUtils
import app.core.showToast
import api.ApiClient
import com.alipay.sdk.app.PayTask
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.buy.BuyDataItem
import com.zenrivan.android.api.model.buy.PreOrderItem
import com.zenrivan.android.api.model.buy.WxPayOrderResult
import com.zenrivan.android.ui.ALog
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.event.PayResultEvent
import com.shaqcloud.android.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayDetailActivity : AutoSizeActivity() {

    private lateinit var binding: OrderDetailBinding
    /**
     * Gate for paying: each countdown tick sets it true and the timer's finish sets it false, so
     * it stays false for any order whose timer was never started.
     */
    var canBuy = false
    // 支付宝支付结果从支付线程回到主线程处理
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        override fun handleMessage(msg: Message) {
            // Only what == 1 is handled, which is the code payV2 posts with the Alipay result map
            // as obj.
            when (msg.what) {
                1 -> {
                    val payResult = msg.obj as Map<String, String>
                    handlePaymentResult(payResult)
                }

                else -> super.handleMessage(msg)
            }
        }
    }
    /**
     * 1 selects the Alipay path and 2 the WeChat path; it starts at 1, and only the two option
     * rows change it.
     */
    private var mPayMethod = 1
    private lateinit var owlApi: ApiClient
    /**
     * Read from the intent extra and only logged; every branch below uses preOrderItem.payStatus
     * instead.
     */
    private var payStatus: Int? = -1
    private lateinit var preOrderItem: PreOrderItem
    private var nowPreOrderItem: PreOrderItem? = null

    /**
     * Asks PackageManager for the Alipay package; NameNotFoundException means it is not installed.
     */
    private fun isAlipayInstalled(): Boolean {
        return try {
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES)
            true // 已安装
        } catch (e: PackageManager.NameNotFoundException) {
            false // 未安装
        }
    }

    /**
     * Same package probe as isAlipayInstalled, for the WeChat package.
     */
    private fun isWxInstalled(): Boolean {
        return try {
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
            true // 已安装
        } catch (e: PackageManager.NameNotFoundException) {
            false // 未安装
        }
    }

    /**
     * Always assigned in onCreate, so onDestroy and onMessageEvent can cancel it even when it was
     * never started.
     */
    private lateinit var countDownTimer: CountDownTimer

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before any request, since both payment calls send versionCode to the server.
        versionCode = AppUtils.getVersionCode(this)
        // Registration here is paired with the unregister in onDestroy; onMessageEvent receives
        // events only in between.
        EventBus.getDefault().register(this)
        payStatus = intent.getIntExtra("newPayStatus", -1)
        val preOrderItemJson = intent.getStringExtra("preOrderItem")
        val gson = Gson()
        // The extra must be present, because a missing one throws at the !!; Gson maps the JSON
        // onto PreOrderItem's fields.
        preOrderItem = gson.fromJson(preOrderItemJson!!, PreOrderItem::class.java)

        ALog.d("preOrderItem", "preOrderItem:" + preOrderItem)
        owlApi = ApiClient(this)

        binding.ivBack.setOnClickListener {
            finish()
        }

        nowPreOrderItem = preOrderItem

        binding.tvOrderNum.text = preOrderItem!!.traceId.toString()
        binding.tvOrderTime.text = preOrderItem!!.createTime.toString()
        MLog.i("payStatus:  " + payStatus)
        // Statuses 0, 2, 3 and 4 hide the countdown (which is also the pay button) and the step
        // layout; any other value, including 1, shows them.
        when (preOrderItem!!.payStatus) {
            0, 2, 3, 4 -> {
                binding.tvCountdown.visibility = View.GONE
                binding.layoutStep.visibility = View.GONE

            }

            else -> {
                binding.tvCountdown.visibility = View.VISIBLE
                binding.layoutStep.visibility = View.VISIBLE
            }
        }

        // Picks the status label; any value outside 0 to 4 falls back to str_pay_state5.
        when (preOrderItem!!.payStatus) {
            0 -> {
                binding.tvOrderState.text = getString(R.string.str_prompt7)
            }

            1 -> {
                binding.tvOrderState.text = getString(R.string.str_pay_state2)
            }

            2 -> {
                binding.tvOrderState.text = getString(R.string.str_pay_state3)
            }

            3 -> {
                binding.tvOrderState.text = getString(R.string.str_pay_state4)
            }

            4 -> {
                binding.tvOrderState.text = getString(R.string.str_pay_state1)
            }

            else -> {
                binding.tvOrderState.text = getString(R.string.str_pay_state5)
            }
        }

        // activationType sets the label, its text colour and a matching translucent background
        // tint, with a neutral grey set for unknown types.
        when (preOrderItem!!.activationType) {
            1 -> {
                binding.tvOrderType.text = getString(R.string.str_new_buy)
                binding.tvOrderType.setTextColor(getColor(R.color.color_0256ff))
                binding.tvOrderType.backgroundTintList = ColorStateList.valueOf(getColor(R.color.color_1a0256ff))

            }

            2 -> {
                binding.tvOrderType.text = getString(R.string.str_renew)
                binding.tvOrderType.setTextColor(getColor(R.color.color_ff4a02))
                binding.tvOrderType.backgroundTintList = ColorStateList.valueOf(getColor(R.color.color_1aff4a02))
            }

            3 -> {
                binding.tvOrderType.text = getString(R.string.str_upgrade)
                binding.tvOrderType.setTextColor(getColor(R.color.color_009a14))
                binding.tvOrderType.backgroundTintList = ColorStateList.valueOf(getColor(R.color.color_1a009a14))
            }

            else -> {
                binding.tvOrderType.text = getString(R.string.str_unknown)
                binding.tvOrderType.setTextColor(getColor(R.color.color_3d))
                binding.tvOrderType.backgroundTintList = ColorStateList.valueOf(getColor(R.color.color_1a3d))

            }
        }

        // Copies the traceId as plain text under the label "traceId".
        binding.ivIdCopy.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("traceId", preOrderItem!!.traceId.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "订单号ID已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
        }
        // An icon is shown only for the two spec names matched below; a null, empty or other name
        // hides it.
        if (preOrderItem!!.specName.isNullOrEmpty()) {
            binding.ivPhoneType.visibility = View.GONE
        } else {
            binding.ivPhoneType.visibility = View.VISIBLE

            if (TextUtils.equals("白金", preOrderItem!!.specName)) {
                binding.ivPhoneType.setBackgroundResource(R.mipmap.icon_gold)
            } else if (TextUtils.equals("钻石", preOrderItem!!.specName)) {
                binding.ivPhoneType.setBackgroundResource(R.mipmap.icon_dimon)
            } else {
                binding.ivPhoneType.visibility = View.GONE
            }
        }
        binding.tvPhoneType.text = preOrderItem!!.specName
        // Holds durationMinute and is formatted by PhoneUtils; when it is null, the days text
        // keeps its layout value.
        val remaindSecond = preOrderItem!!.durationMinute

        if (remaindSecond != null) {
            binding.tvOrderDays.text = PhoneUtils.formatDurationCompact(remaindSecond)
        }

        // Per-unit price: finalPrice 2500 with actualBuyNum 2 gives 25.0 / 2 = 12.5, shown
        // unformatted as "￥12.5/台"; a count of 0 shows the whole 25.0.
        val buyPriceL = preOrderItem!!.finalPrice
        if (buyPriceL != null) {
            val priceD = buyPriceL.div(100.0)
            if (preOrderItem!!.actualBuyNum!! > 0) {
                val danPrice = priceD.div(preOrderItem!!.actualBuyNum!!)
                binding.tvPrice.text = "￥" + "${danPrice}" + "/台"
            } else {
                binding.tvPrice.text = "￥" + "${priceD}" + "/台"
            }

        }

        val discountPriceL = preOrderItem!!.discountPrice

        // A null discount hides its row; 350 becomes "￥3.50" through the two-decimal format.
        if (discountPriceL == null) {
            binding.layoutDiscount.visibility = View.GONE
        } else {
            binding.layoutDiscount.visibility = View.VISIBLE
            val discountPriced = discountPriceL.div(100.0)
            val discountPriceStr = String.format("%.2f", discountPriced)
            binding.tvDiscountPrice.text = "￥$discountPriceStr"
        }


        binding.tvNum.text = preOrderItem!!.actualBuyNum.toString()

        // The total uses the same cents-to-yuan division with two decimals, so 2500 shows "￥25.00"
        // and a null finalPrice shows "￥0.00".
        val buyPriced = buyPriceL?.div(100.0) ?: 0.0
        val buyPriceStr = String.format("%.2f", buyPriced)
        binding.tvTotalPrice.text = "￥$buyPriceStr"

        val countDownTime = preOrderItem!!.remainSeconds
        prevTimeMills = System.currentTimeMillis()

        // remainSeconds is scaled to milliseconds with a one-second interval, so 90 gives a 90000
        // ms timer; a null value gives a 0 ms timer.
        countDownTimer = object : CountDownTimer(countDownTime?.times(1000) ?: 0L, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                val between = System.currentTimeMillis() - prevTimeMills
                // For 89000 ms left, 89 / 60 = 1 minute and 89 % 60 = 29 seconds, shown as
                // "01:29".
                val minutes = millisUntilFinished / 1000 / 60
                val seconds = millisUntilFinished / 1000 % 60

                val timeCost = String.format("%02d:%02d", minutes, seconds)
                binding.tvCountdown.text = "倒计时：$timeCost" + " " + "继续支付"
                // CountDownTimer calls onTick right after start, so paying is enabled at once for
                // a status-1 order.
                canBuy = true
                prevTimeMills = System.currentTimeMillis()
            }

            override fun onFinish() {
                handleCountdownFinish()
            }
        }
        // Only status 1 runs the timer; for other statuses canBuy stays false and a tap reaches
        // handleOrderExpired.
        if (preOrderItem!!.payStatus == 1) {
            countDownTimer.start()
        }
        // The payment-type row shows only when payChannel is non-null and the status is 0 or 4;
        // every other case hides it.
        if (preOrderItem!!.payChannel != null) {
            if (preOrderItem!!.payStatus == 0 || preOrderItem!!.payStatus == 4) {
                // "alipay" is checked first, so a channel string that contains both substrings is
                // labelled Alipay.
                if (preOrderItem!!.payChannel!!.contains("alipay")) {
                    binding.tvPayType.text = getString(R.string.str_zfb_pay)
                } else if (preOrderItem!!.payChannel!!.contains("wx")) {
                    binding.tvPayType.text = getString(R.string.str_wx_pay)
                } else {
                    binding.layoutPay.visibility = View.GONE
                }

            } else {
                binding.layoutPay.visibility = View.GONE

            }
        } else {
            binding.layoutPay.visibility = View.GONE

        }


        // The two rows keep the checkboxes mutually exclusive and keep mPayMethod in step with the
        // visible choice.
        binding.layoutAli.setOnClickListener {
            binding.cbAli.isChecked = true
            binding.cbWx.isChecked = false
            mPayMethod = 1
        }

        binding.layoutWx.setOnClickListener {
            binding.cbAli.isChecked = false
            binding.cbWx.isChecked = true
            mPayMethod = 2
        }

        // The app-installed check comes before canBuy, so a missing app shows its own tip even for
        // an expired order; null order fields go into BuyDataItem as 0.
        binding.tvCountdown.setOnClickListener {
            if (mPayMethod == 1) {
                if (isAlipayInstalled()) {
                    if (canBuy) {
                        doBuyInfo(
                            com.zenrivan.android.api.model.buy.BuyDataItem(
                                preOrderItem!!.traceId ?: 0L,
                                preOrderItem!!.finalPrice ?: 0L,
                                preOrderItem!!.activationType ?: 0
                            )
                        )
                    } else {
                        handleOrderExpired()
                    }
                } else {
                    showToast(getString(R.string.str_no_zfb_tips))
                }

            } else if (mPayMethod == 2) {
                if (isWxInstalled()) {
                    if (canBuy) {
                        doBuyInfoWx(
                            com.zenrivan.android.api.model.buy.BuyDataItem(
                                preOrderItem!!.traceId ?: 0L,
                                preOrderItem!!.finalPrice ?: 0L,
                                preOrderItem!!.activationType ?: 0
                            )
                        )
                    } else {
                        handleOrderExpired()

                    }

                } else {
                    showToast(getString(R.string.str_no_wx_tips))

                }


            }

        }


    }

    /**
     * The timer is cancelled first so that no pending tick or finish callback writes to this
     * activity's views after destruction.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Only result 0 is handled: it shows the same text as status 0
     * and cancels the timer so that onFinish never shows the expiry toast afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PayResultEvent) {
        when (event.result) {// 支付成功
            0 -> {
                binding.tvOrderState.text = getString(R.string.str_prompt7)
                binding.tvCountdown.visibility = View.GONE
                countDownTimer.cancel()
            }
        }

    }

    /**
     * Sends the order to getBuyInfo; a non-empty reply is used as the Alipay order string for
     * payV2, an empty one is dropped silently, and a failure toasts the server message.
     */
    private fun doBuyInfo(item: BuyDataItem) {
        owlApi.getBuyInfo(
            item.traceId,
            item.finalPrice,
            item.activationType,
            versionCode,
            object : ApiClient.ApiCallback<String> {
                override fun onApiResponse(data: String) {
                    if (data.isNotEmpty()) {
                        payV2(data)
                    }
                }

                override fun onApiFailure(code: Int, msg: String) {
                    showToast(msg)
                }
            })
    }

    /**
     * Filled in onCreate and passed with every payment request.
     */
    private var versionCode = 0

    /**
     * Refreshed in onCreate, on every tick and in onStop.
     */
    private var prevTimeMills: Long = System.currentTimeMillis()


    /**
     * Runs when the timer reaches zero: it blocks further payment through canBuy, hides the
     * countdown button and shows the expiry toast.
     */
    private fun handleCountdownFinish() {

        canBuy = false
        binding.tvCountdown.text = "订单失效，请重新下单"
        binding.tvCountdown.visibility = View.GONE
        showToast("订单失效，请重新下单")
    }

    /**
     * Only informs the user; it leaves canBuy and the views unchanged.
     */
    private fun handleOrderExpired() {
        showToast("订单失效，请重新下单")
    }

    /**
     * Switches on the Alipay resultStatus string. Only "9000" closes the activity; "8000" and
     * "6004" share the same pending message, and any other code, or a missing key, shows the
     * generic error toast.
     */
    private fun handlePaymentResult(payResult: Map<String, String>) {
        val resultStatus = payResult.get("resultStatus")
        val result = payResult.get("result")
        val memo = payResult.get("memo")

        when (resultStatus) {
            "9000" -> {
                Toast.makeText(applicationContext, getString(R.string.str_prompt7), Toast.LENGTH_SHORT)
                    .show()
                finish()
            }

            "8000" -> {
                Toast.makeText(applicationContext, "支付结果确认中", Toast.LENGTH_SHORT).show()
            }

            "4000" -> {
                Toast.makeText(applicationContext, getString(R.string.str_prompt6), Toast.LENGTH_SHORT)
                    .show()
            }

            "5000" -> {
                Toast.makeText(applicationContext, "重复请求", Toast.LENGTH_SHORT).show()
            }

            "6001" -> {
                Toast.makeText(applicationContext, getString(R.string.str_pay_state4), Toast.LENGTH_SHORT)
                    .show()
            }

            "6002" -> {
                Toast.makeText(applicationContext, "网络连接出错", Toast.LENGTH_SHORT).show()
            }

            "6004" -> {
                Toast.makeText(applicationContext, "支付结果确认中", Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(applicationContext, "支付出现错误", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Asks createPayOrder for WeChat pay parameters. A null result, a missing rawData or a
     * non-zero code shows str_prompt5, and a failure shows the server text or str_prompt6.
     */
    private fun doBuyInfoWx(buyDataItem: BuyDataItem) {
        owlApi.createPayOrder(
            buyDataItem.traceId,
            buyDataItem.finalPrice,
            buyDataItem.activationType,
            versionCode,
            object : ApiClient.ApiCallback<WxPayOrderResult> {
                override fun onApiResponse(result: WxPayOrderResult?) {
                    if (result != null) {
                        if (result.data?.rawData == null || result.code != 0) {
                            showToast(
                                this@PayDetailActivity,
                                getString(R.string.str_prompt5), Toast.LENGTH_SHORT
                            )
                        } else {
                            // The order details are written to WXPayEntryActivity's static fields
                            // before sendReq, so they are already set when the WeChat callback
                            // activity runs.
                            WXPayEntryActivity.showResultPage = false
                            WXPayEntryActivity.activationType = buyDataItem.activationType
                            WXPayEntryActivity.orderInfo = Gson().toJson(result.data)

                            WXPayEntryActivity.amount = buyDataItem.finalPrice.toString()
                            WXPayEntryActivity.traceId = result.data.outTradeNo.toString()

                            val weixinAppId = "YOUR_WX_APP_ID"
                            val apiWX = WXAPIFactory.createWXAPI(
                                this@PayDetailActivity, weixinAppId
                            )
                            val request = PayReq()

                            // Every PayReq field is copied unchanged from the server's rawData.
                            request.appId = result.data.rawData.appid
                            request.partnerId = result.data.rawData.partnerId
                            request.prepayId = result.data.rawData.prepayId
                            request.packageValue = result.data.rawData.packageValue
                            request.nonceStr = result.data.rawData.noncestr
                            request.timeStamp = result.data.rawData.timestamp
                            request.sign = result.data.rawData.sign
                            // sendReq's boolean return value is only logged; its result is not
                            // checked.
                            Log.d("dev.tester", "wx pay request:" + apiWX.sendReq(request))
                        }
                    } else {
                        showToast(
                            this@PayDetailActivity,
                            getString(R.string.str_prompt5), Toast.LENGTH_SHORT
                        )
                    }
                }

                override fun onApiFailure(code: Int, s: String?) {
                    showToast(s ?: getString(R.string.str_prompt6))
                }
            })
    }

    /**
     * Resets the timestamp whenever the activity leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        prevTimeMills = System.currentTimeMillis()
    }

    /**
     * PayTask.payV2 blocks until Alipay returns, so it runs on a new thread; its result map is
     * posted as what = 1 so that mHandler can process it on the main thread.
     */
    private fun payV2(orderInfo: String) {
        Thread {
            val result = PayTask(this).payV2(orderInfo, true)
            MLog.i("AlipaySdkApiHelper.Pay res=$result")
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }.start()
    }

    /**
     * Uses applicationContext, so the toast does not hold a reference to this activity.
     */
    private fun showToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

}
