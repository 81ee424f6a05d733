/*
 * Runs a purchase screen where the user picks a quantity, sees a server-priced total and pays
 * through Alipay or WeChat Pay. Quantity edits start a price lookup, debounced by 200 ms, that
 * writes the total in yuan into tvFinal. Placing an order reads that text back, turns it into
 * cents and asks the server for an order for the chosen pay method. Alipay orders run PayTask on a
 * worker thread and hand its result map to mHandler, which may open CloudPayResultActivity. WeChat
 * orders store their details on WXPayEntryActivity and send a PayReq to the WeChat SDK. The amount
 * ordered is whatever tvFinal holds at the moment of the tap.
 */
package com.zenrivan.android.ui.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.PayConfirmBinding
import app.core.AppUtils.getVersionCode
import app.core.showToast

import api.ApiClient
import api.ApiClient.ApiCallback

import com.alipay.sdk.app.PayTask
import com.solbelio.android.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.api.model.buy.BuyInfoResponse
import com.zenrivan.android.api.model.buy.DiscountStepListItem
import com.zenrivan.android.api.model.buy.FinalPrice
import com.zenrivan.android.api.model.buy.WxPayOrderResult
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.PayConfirmDialog
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.widget.CustomClickSpan
import com.shaqcloud.android.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the ConfirmListener passed to PayConfirmDialog, so agreeing in that dialog resumes
 * the payment the user started.
 */
class PayConfirmActivity : AutoSizeActivity(), ConfirmListener {
    private lateinit var binding: PayConfirmBinding
    /**
     * Created in onCreate before any request is made; every price, order and agreement call goes
     * through it.
     */
    lateinit var owlApi: ApiClient
    /**
     * etNumber, ivSubtract and ivAdd come from whichever ViewStub onCreate inflates, so they stay
     * unset until then and nothing may touch them earlier.
     */
    private lateinit var etNumber: EditText
    private lateinit var ivSubtract: TextView
    private lateinit var ivAdd: TextView
    /**
     * Time of the last handled pay tap; taps within 1000 ms of it are ignored.
     */
    private var mExitTime: Long = 0
    private var numbers = 0
    /**
     * Parsed from the "discountStepList" extra; null or empty means no tiered pricing and the
     * plain quantity layout.
     */
    private var discountStepList: List<DiscountStepListItem>? = null
    private var priceId: Long = 0
    private var specId: Long = 0
    /**
     * Id, kept as text, of the discount step whose range holds the current quantity; null or empty
     * selects the untiered price and order calls.
     */
    private var stepId: String? = null
    private var versionCode = 0
    /**
     * orderInfo and traceId hold the last Alipay order body and trade number and are passed on to
     * CloudPayResultActivity.
     */
    private var orderInfo = ""
    private var traceId = ""
    private var adapter = StepPriceAdapter()
    /**
     * Debounces price lookups from the quantity watcher; cleared in onDestroy so a pending lookup
     * does not run after the screen is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts on Alipay, matching cbAli being checked at the end of onCreate.
     */
    private var mPayMethod = ALI_PAY

    companion object {
        const val ALI_PAY = 1
        const val WX_PAY = 2
    }

    /**
     * Called once the agreement dialog is accepted. It ticks the box so the next tap skips the
     * dialog, checks that the chosen app is installed and starts the order, without the analytics
     * event that the pay button sends.
     */
    override fun confirm() {
        binding.checkBoxAgree.isChecked = true
        when (mPayMethod) {
            ALI_PAY -> if (isAlipayInstalled()) {
                doBuyInfo()
            } else {
                showToast(
                    this,
                    getString(R.string.str_no_zfb_tips),
                    Toast.LENGTH_SHORT
                )
            }
            WX_PAY -> if (isWxInstalled()) {
                doBuyInfoWx()
            } else {
                showToast(
                    this,
                    getString(R.string.str_no_wx_tips),
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * Asks the server for an Alipay order, using getPayInfoStep when a discount step is selected
     * and getPayInfo otherwise. The amount is tvFinal in yuan turned into cents, so "12.5" becomes
     * 1250, and the quantity is etNumber parsed as an integer. On success the trade number and
     * order body are saved for the result page before payV2 starts the SDK.
     */
    private fun doBuyInfo() {
        val list: MutableList<Long>? = mutableListOf()
        if (stepId.isNullOrEmpty()) {
            owlApi.getPayInfo(specId, priceId, Math.round(binding.tvFinal.text.toString().toDouble() * 100), etNumber.text.toString().toInt(), 1, list, versionCode, object : ApiCallback<BuyInfoResponse.DataBean> {
                override fun onApiResponse(result: BuyInfoResponse.DataBean) {
                    traceId = result.outTradeNo
                    orderInfo = result.rawData.body
                    payV2(orderInfo)
                }
                override fun onApiFailure(code: Int, msg: String) {
                    showToast(
                        this@PayConfirmActivity,
                        msg,
                        Toast.LENGTH_SHORT
                    )
                }
            })
        } else {
            owlApi.getPayInfoStep(specId, priceId, stepId!!.toLong(), Math.round(binding.tvFinal.text.toString().toDouble() * 100), etNumber.text.toString().toInt(), 1, list, versionCode, object : ApiCallback<BuyInfoResponse.DataBean> {
                override fun onApiResponse(result: BuyInfoResponse.DataBean) {
                    traceId = result.outTradeNo
                    orderInfo = result.rawData.body // order info
                    payV2(orderInfo)
                }

                override fun onApiFailure(code: Int, msg: String) {
                    showToast(
                        this@PayConfirmActivity,
                        msg,
                        Toast.LENGTH_SHORT
                    )
                }

            })
        }
    }

    /**
     * The same order flow for WeChat Pay. Both branches call createWxPayOrder, passing -1 as the
     * step id when no step is selected. A response is used only when it is non-null, has code 0
     * and carries rawData; anything else shows str_prompt5, and a failure with no message falls
     * back to the same text.
     */
    private fun doBuyInfoWx() {
        val list: MutableList<Long>? = mutableListOf() // 传空
        if (stepId.isNullOrEmpty()) {
            owlApi.createWxPayOrder(specId, priceId, -1L, Math.round(binding.tvFinal.text.toString().toDouble() * 100), etNumber.text.toString().toInt(), 1, list, versionCode, object : ApiCallback<WxPayOrderResult> {
                override fun onApiResponse(result: WxPayOrderResult?) {
                    if (result != null && result.data?.rawData != null && result.code == 0) {
                        // The WeChat payment result comes back through WXPayEntryActivity rather
                        // than here. The result page flag, the order JSON, the amount and the
                        // trade number are therefore stored on it before the request is sent.
                        WXPayEntryActivity.apply {
                            showResultPage = true
                            activationType = 1
                            orderInfo = Gson().toJson(result!!.data!!)
                            amount = binding.tvFinal.text.toString()
                            traceId = "${result!!.data?.outTradeNo}"
                        }
                        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this@PayConfirmActivity, "YOUR_WX_APP_ID")
                        // Each PayReq field is copied unchanged from the server's rawData, since
                        // sign has to agree with the other values.
                        val req = PayReq()
                        req.appId = result.data!!.rawData.appid
                        req.partnerId = result.data!!.rawData.partnerId // 商户号
                        req.prepayId = result.data!!.rawData.prepayId // 订单号
                        req.packageValue = result.data!!.rawData.packageValue
                        req.nonceStr = result.data!!.rawData.noncestr // 随机字符串
                        req.timeStamp = result.data!!.rawData.timestamp // 这个是时间戳
                        req.sign = result.data!!.rawData.sign // 这个是签名
                        // sendReq returns whether the request was handed to WeChat, not whether
                        // the payment succeeded; only that flag is logged.
                        Log.d("sam.wu", "wx pay request:${msgApi.sendReq(req)}")
                    } else {
                        showToast(
                            this@PayConfirmActivity,
                            getString(R.string.str_prompt5),
                            Toast.LENGTH_SHORT
                        )
                    }
                }

                override fun onApiFailure(code: Int, msg: String?) {
                    showToast(
                        this@PayConfirmActivity,
                        msg ?: getString(R.string.str_prompt5),
                        Toast.LENGTH_SHORT
                    )
                }

            })
        } else {
            // Identical to the branch above except that the selected stepId is sent instead of -1.
            owlApi.createWxPayOrder(specId, priceId, stepId!!.toLong(), Math.round(binding.tvFinal.text.toString().toDouble() * 100), etNumber.text.toString().toInt(), 1, list, versionCode, object : ApiCallback<WxPayOrderResult> {
                override fun onApiResponse(result: WxPayOrderResult?) {
                    if (result != null && result.data?.rawData != null && result.code == 0) {
                        WXPayEntryActivity.apply {
                            showResultPage = true
                            activationType = 1
                            orderInfo = Gson().toJson(result!!.data!!)
                            amount = binding.tvFinal.text.toString()
                            traceId = "${result!!.data?.outTradeNo}"
                        }
                        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this@PayConfirmActivity, "YOUR_WX_APP_ID")
                        val req = PayReq()
                        req.appId = result.data!!.rawData.appid
                        req.partnerId = result.data!!.rawData.partnerId // 商户号
                        req.prepayId = result.data!!.rawData.prepayId // 订单号
                        req.packageValue = result.data!!.rawData.packageValue
                        req.nonceStr = result.data!!.rawData.noncestr // 随机字符串
                        req.timeStamp = result.data!!.rawData.timestamp // 这个是时间戳
                        req.sign = result.data!!.rawData.sign // 这个是签名
                        Log.d("sam.wu", "wx pay request:${msgApi.sendReq(req)}")
                    } else {
                        showToast(
                            this@PayConfirmActivity,
                            getString(R.string.str_prompt5),
                            Toast.LENGTH_SHORT
                        )
                    }
                }

                override fun onApiFailure(code: Int, msg: String?) {
                    showToast(
                        this@PayConfirmActivity,
                        msg ?: getString(R.string.str_prompt5),
                        Toast.LENGTH_SHORT
                    )
                }
            })
        }
    }

    /**
     * Receives Alipay results on the main thread. payV2 posts the SDK's result map with what = 1,
     * and any other code falls through to the default handling.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val resultMap = msg.obj as Map<String, String>
                    handlePaymentResult(resultMap)
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Acts only on the Alipay resultStatus. "9000" shows str_prompt7, opens CloudPayResultActivity
     * with the amount, order body and trade number, and finishes this screen. "6001" shows
     * str_pay_state4 and opens the same page but keeps this screen open. Every other status only
     * shows a toast; "8000" and "6004" share one message, and a missing or unknown status lands in
     * the else case.
     */
    private fun handlePaymentResult(resultMap: Map<String, String>) {
        val resultStatus = resultMap["resultStatus"]
        @Suppress("UNUSED_VARIABLE")
        val result = resultMap["result"]
        @Suppress("UNUSED_VARIABLE")
        val memo = resultMap["memo"]
        MLog.i("resultStatus : $resultStatus")
        when (resultStatus) {
            "9000" -> {
                Toast.makeText(this@PayConfirmActivity, getString(R.string.str_prompt7), Toast.LENGTH_SHORT).show()
                // 跳转
                val intent = Intent(this@PayConfirmActivity, CloudPayResultActivity::class.java)
                intent.putExtra("resultStatus", resultStatus)
                intent.putExtra("amount", binding.tvFinal.text.toString())
                intent.putExtra("orderInfo", orderInfo)
                intent.putExtra("traceId", traceId)
                intent.putExtra("activationType", 1)
                startActivity(intent)
                finish()
            }
            "8000" -> Toast.makeText(this@PayConfirmActivity, "支付结果确认中", Toast.LENGTH_SHORT).show()
            "4000" -> Toast.makeText(this@PayConfirmActivity, getString(R.string.str_prompt6), Toast.LENGTH_SHORT).show()
            "5000" -> Toast.makeText(this@PayConfirmActivity, "重复请求", Toast.LENGTH_SHORT).show()
            "6001" -> {
                Toast.makeText(this@PayConfirmActivity, getString(R.string.str_pay_state4), Toast.LENGTH_SHORT).show()
                val intent = Intent(this@PayConfirmActivity, CloudPayResultActivity::class.java)
                intent.putExtra("resultStatus", resultStatus)
                intent.putExtra("amount", binding.tvFinal.text.toString())
                intent.putExtra("orderInfo", orderInfo)
                intent.putExtra("traceId", traceId)
                intent.putExtra("activationType", 1)
                startActivity(intent)
            }
            "6002" -> Toast.makeText(this@PayConfirmActivity, "网络连接出错", Toast.LENGTH_SHORT).show()
            "6004" -> Toast.makeText(this@PayConfirmActivity, "支付结果确认中", Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(this@PayConfirmActivity, "支付出现错误", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Makes part of the agreement text clickable. The span covers the first occurrence of
     * pay_policy_content_first inside pay_policy_content, from its start index to that index plus
     * its length.
     */
    private fun initAgreement() {
        val content = getString(R.string.pay_policy_content)
        val startIndex = content.indexOf(getString(R.string.pay_policy_content_first))
        val endIndex = startIndex + getString(R.string.pay_policy_content_first).length
        val ss = SpannableString(content)
        val clickableSpan: ClickableSpan = CustomClickSpan(
            getColor(R.color.color_style_1)
        ) {
            // Each tap fetches the agreement through getDictData. A body opens PrivacyDialog with
            // the title, a missing body posts a toast on the main looper, and a missing data
            // object does nothing.
            val request = DictDataRequest("SSHNBSJDHFK")
            owlApi.getDictData(request, object : ApiCallback<DictDataResult> {
                override fun onApiResponse(result: DictDataResult) {
                    result.data?.let { content ->
                        content.content?.let {
                            PrivacyDialog(this@PayConfirmActivity, content.title, it, null).show()
                        } ?: Handler(Looper.getMainLooper()).post { Toast.makeText(this@PayConfirmActivity, "Content is null", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onApiFailure(code: Int, msg: String) {
                    Toast.makeText(this@PayConfirmActivity, msg.toString(), Toast.LENGTH_SHORT).show()
                }
            })
        }
        ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvAgreeContent.movementMethod = LinkMovementMethod.getInstance() //必须加上这行，点击事件才可以生效
        binding.tvAgreeContent.highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明，否则会一直出现高亮
        binding.tvAgreeContent.text = ss
    }

    /**
     * Wires up quantity editing, the plus and minus buttons and the pay method rows. It runs after
     * onCreate sets the starting quantity, so that first setText fires neither the watcher nor the
     * filter, and updatePrice supplies the first price instead.
     */
    private fun initListener() {
        etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after every change, including the setText calls made by the plus and minus
            // buttons.
            override fun afterTextChanged(editable: Editable) {
                if (!TextUtils.isEmpty(etNumber.text.toString())) {
                    var selectIdx = -1
                    if (!discountStepList.isNullOrEmpty()) {
                        // Cleared first so that a quantity outside every step range falls back to
                        // the untiered price. With steps 1..9 and 10..50, a quantity of 12 selects
                        // index 1 and its id, while 60 leaves stepId null and selectIdx -1, which
                        // clears the highlight.
                        stepId = null
                        // stop at the first step whose range holds the quantity
                        run loop@{
                            discountStepList!!.forEachIndexed { index, item ->
                                if (etNumber.text.toString()
                                        .toInt() in item.startNum..item.endNum
                                ) {
                                    stepId = item.id.toString()
                                    selectIdx = index
                                    return@loop
                                }
                            }
                        }
                        // Every row is redrawn because both the old and the new selected row
                        // change.
                        adapter.currentSelectIndex = selectIdx
                        adapter.notifyDataSetChanged()
                    }
                    // Dropping the pending lookup before posting a new one means only the last
                    // edit within 200 ms reaches the server. Typing "1", "2" and "0" quickly sends
                    // a single request, for 120.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        // Checked again because the field may have been emptied after posting; the
                        // empty branch below does not cancel a pending lookup.
                        if (TextUtils.isEmpty(etNumber.text.toString())) {
                            binding.tvFinal.text = "0"
                            return@postDelayed
                        }

                        if (stepId.isNullOrEmpty()) {
                            owlApi.getMealPrice(priceId, etNumber.text.toString().toInt(), object : ApiCallback<FinalPrice> {
                                override fun onApiResponse(result: FinalPrice?) {
                                    if (result != null) {
                                        // The server price is in cents, so 1250 is shown as "12.5"
                                        // and 1200 as "12.0".
                                        binding.tvFinal.text =  (result.data.toDouble() / 100).toString()
                                    }
                                }

                                override fun onApiFailure(code: Int, msg: String?) {
                                    Toast.makeText(this@PayConfirmActivity, msg, Toast.LENGTH_SHORT).show()
                                }

                            })
                        } else {
                            owlApi.getFinalPrice(priceId, etNumber.text.toString().toInt(), stepId!!.toInt(), object : ApiCallback<FinalPrice> {
                                override fun onApiResponse(result: FinalPrice?) {
                                    if (result != null) {
                                        binding.tvFinal.text = (result.data.toDouble() / 100).toString()
                                    }
                                }

                                override fun onApiFailure(code: Int, msg: String?) {
                                    Toast.makeText(this@PayConfirmActivity, msg, Toast.LENGTH_SHORT).show()
                                }

                            })
                        }
                    }, 200)
                } else {
                    // An empty field shows a total of 0 and clears any step highlight at once.
                    binding.tvFinal.text = "0"
                    adapter.currentSelectIndex = -1
                    adapter.notifyDataSetChanged()
                }
            }
        })

        // The filter checks the text that the edit would produce, and returning "" drops
        // the keystroke. Only a positive integer with no leading zero and at most 200 passes. For
        // example, "20" + "1" = "201" is rejected, and "0" or "05" never match. An empty result,
        // as after a delete, passes untouched.
        etNumber.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                var result: CharSequence? = source
                val text = dest.toString().replaceRange(dstart, dend, source?.subSequence(start, end) ?: "")
                if (text.isNotEmpty()) {
                    if (Regex("^[1-9]\\d*$").matchEntire(text) == null){
                        result =  ""
                    } else {
                        // The length test runs first, so toInt is never called on a long digit
                        // string that would overflow Int.
                        if (text.length > 3 || text.toInt() > 200) {
                            result = ""
                        } else if (text.toInt() <= 0) {
                            result = ""
                        }
                    }
                }
                return result
            }
        })

        // Stops at 1, so the minus button never produces 0 or an empty field. The new value goes
        // through setText and so reaches the watcher, and moving the cursor to the end keeps
        // further typing appending.
        ivSubtract.setOnClickListener {
            val value: String = etNumber.text.toString()
            if (value.isNotEmpty() && value!="1") {
                etNumber.setText((value.toInt() - 1).toString())
                etNumber.text?.length?.let { it1 -> etNumber.setSelection(it1) }
            }
        }

        // Stops at 200, the same limit the filter enforces, and turns an empty field into 1.
        ivAdd.setOnClickListener {
            val value: String = etNumber.text.toString()
            if (value != "200") {
                if (value.isEmpty()) {
                    etNumber.setText("1")
                } else {
                    etNumber.setText((value.toInt() + 1).toString())
                }
                etNumber.text?.length?.let { it1 -> etNumber.setSelection(it1) }
            }
        }

        // The two rows act as a radio pair: each one unchecks the other box and sets mPayMethod,
        // which the pay button and confirm read.
        binding.layoutAli.setOnClickListener {
            binding.cbAli.isChecked = true
            binding.cbWx.isChecked = false
            mPayMethod = ALI_PAY
        }
        binding.layoutWx.setOnClickListener {
            binding.cbAli.isChecked = false
            binding.cbWx.isChecked = true
            mPayMethod = WX_PAY
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is turned
     * into false.
     */
    @Suppress("DEPRECATION")
    private fun isAlipayInstalled(): Boolean {
        return try {
            packageManager.getPackageInfo("com.eg.android.AlipayGphone",PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Same check for the WeChat package.
     */
    @Suppress("DEPRECATION")
    private fun isWxInstalled(): Boolean {
        return try {
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is sent to mHandler with what = 1, so it is handled on the main thread.
     */
    private fun payV2(orderInfo: String) {
        Thread {
            val alipay = PayTask(this@PayConfirmActivity)
            val result = alipay.payV2(orderInfo, true)
            MLog.i("AlipaySdkApiHelper.Pay res=$result")

            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }.start()
    }

    /**
     * A version of the watcher's price update without the debounce, run once from onCreate for the
     * starting quantity. It highlights the step that holds the quantity, then calls getFinalPrice
     * with that step or getMealPrice without one; an empty field shows 0.
     */
    private fun updatePrice() {
        if (!TextUtils.isEmpty(etNumber.text.toString())) {
            if (!discountStepList.isNullOrEmpty()) {
                var selectIdx: Int = -1
                // stop at the first step whose range holds the quantity
                run loop@{
                    discountStepList!!.forEachIndexed { index, item ->
                        if (etNumber.text.toString()
                                .toInt() in item.startNum..item.endNum
                        ) {
                            stepId = item.id.toString()
                            selectIdx = index
                            return@loop
                        }
                    }
                }
                adapter.currentSelectIndex = selectIdx
                adapter.notifyDataSetChanged()
            }
            // With no discount list, stepId still holds its initial null, so the untiered lookup
            // is used.
            if (stepId.isNullOrEmpty()) {
                owlApi.getMealPrice(priceId, etNumber.text.toString().toInt(), object : ApiCallback<FinalPrice> {
                    override fun onApiResponse(result: FinalPrice?) {
                        if (result != null) {
                            binding.tvFinal.text = (result.data.toDouble() / 100).toString()
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String?) {
                        Toast.makeText(this@PayConfirmActivity, msg, Toast.LENGTH_SHORT).show()
                    }

                })
            } else {
                owlApi.getFinalPrice(priceId, etNumber.text.toString().toInt(), stepId!!.toInt(), object : ApiCallback<FinalPrice> {
                    override fun onApiResponse(result: FinalPrice?) {
                        if (result != null) {
                            binding.tvFinal.text = (result.data.toDouble() / 100).toString()
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String?) {
                        Toast.makeText(this@PayConfirmActivity, msg, Toast.LENGTH_SHORT).show()
                    }

                })
            }
        } else {
            binding.tvFinal.text = "0"
        }
    }

    /**
     * Reads the product extras, picks the quantity layout and sets up the listeners. The order
     * matters: binding must exist before initAgreement, and etNumber is assigned only in the
     * ViewStub branch, so setText, updatePrice and initListener have to come after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PayConfirmBinding.inflate(layoutInflater)
        owlApi = ApiClient(this)
        setContentView(binding.root)
        versionCode = getVersionCode(this)
        specId = intent.getLongExtra("specId", 0L)
        priceId = intent.getLongExtra("priceId", 0L)
        val discountStepListJson = intent.getStringExtra("discountStepList")
        if (!discountStepListJson.isNullOrEmpty()) {
            // A TypeToken keeps the element type that Java generics erase, so Gson builds
            // DiscountStepListItem objects rather than plain maps.
            val type = object : TypeToken<List<DiscountStepListItem>>() {}.type
            discountStepList = Gson().fromJson<List<DiscountStepListItem>>(discountStepListJson, type)
        }
        binding.tvName.text = intent.getStringExtra("name")
        binding.tvDuration.text = intent.getStringExtra("duration")
        binding.tvConfig.text = intent.getStringExtra("config")
        val tmpPrice: String? = intent.getStringExtra("price")
        initAgreement()
        binding.tvPay.setOnClickListener {
            // The time is recorded only when a quantity is present, so tapping with an empty field
            // does not start the one-second wait.
            if (System.currentTimeMillis() - mExitTime > 1000) {
                if (etNumber.text == null || etNumber.text.isEmpty()) {
                    showToast(
                        this,
                        "请选择购买数量",
                        Toast.LENGTH_SHORT
                    )
                } else {
                    // Without agreement, PayConfirmDialog asks for it, and confirm resumes the
                    // flow.
                    if (binding.checkBoxAgree.isChecked) {
                        when (mPayMethod) {
                            ALI_PAY -> if (isAlipayInstalled()) {
                                // Analytics event carrying the quantity, the pay method and the
                                // product name joined with the duration, sent before the order
                                // request.
                                val map = LinkedHashMap<String, Any>()
                                map["goumaishuliang"] = etNumber.text.toString()
                                map["zhifufangshi"] = "支付宝"
                                map["guigetaocan"] = "${binding.tvName.text}${binding.tvDuration.text}"
                                MobclickAgent.onEventObject(this, "goumaiyunji_queren", map)
                                doBuyInfo()
                            } else {
                                showToast(
                                    this,
                                    getString(R.string.str_no_zfb_tips),
                                    Toast.LENGTH_SHORT
                                )
                            }
                            WX_PAY -> if (isWxInstalled()) {
                                val map = LinkedHashMap<String, Any>()
                                map["goumaishuliang"] = etNumber.text.toString()
                                map["zhifufangshi"] = "微信"
                                map["guigetaocan"] = "${binding.tvName.text}${binding.tvDuration.text}"
                                MobclickAgent.onEventObject(this, "goumaiyunji_queren", map)
                                doBuyInfoWx()
                            } else {
                                showToast(
                                    this,
                                    getString(R.string.str_no_wx_tips),
                                    Toast.LENGTH_SHORT
                                )
                            }
                        }
                    } else {
                        PayConfirmDialog(this, this).show()
                    }
                    mExitTime = System.currentTimeMillis()
                }
            }
        }
        binding.ivBack.setOnClickListener { finish() }
        // Without steps, the plain quantity stub is used and the step table stays hidden. With
        // steps, the other stub is inflated, the step list is shown and the base price is labelled
        // as the original price.
        if (discountStepList.isNullOrEmpty()) {
            binding.llStepPrice.visibility = View.GONE
            val view = binding.viewstubNum.inflate()
            etNumber = view.findViewById(R.id.et_number)
            ivSubtract = view.findViewById(R.id.iv_subtract)
            ivAdd = view.findViewById(R.id.iv_add)
            binding.tvPriceLabel.text = "购买价"
        } else {
            val view = binding.viewstubNumStep.inflate()
            etNumber = view.findViewById(R.id.et_number)
            ivSubtract = view.findViewById(R.id.iv_subtract)
            ivAdd = view.findViewById(R.id.iv_add)

            binding.rlStepColumn.visibility = View.VISIBLE
            binding.recyclerStep.visibility = View.VISIBLE
            binding.llStepPrice.visibility = View.VISIBLE
            binding.recyclerStep.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.recyclerStep.adapter = adapter
            adapter.update(discountStepList!!)
            binding.tvPriceLabel.text = getString(R.string.str_original_price)
        }
        binding.tvPrice.text = "￥$tmpPrice/台"
        // The count chosen on the buy tab (the customized tab sends none).
        etNumber.setText(intent.getStringExtra("number"))
        updatePrice()
        initListener()
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        binding.cbAli.isChecked = true
    }

    /**
     * Drops queued Alipay result messages and pending price lookups so that neither touches the
     * views of a destroyed screen, then leaves the event bus.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; any event value other than 3 closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        MLog.d(event.event.toString())
        if (event.event != 3) {
            finish()
        }
    }
}
