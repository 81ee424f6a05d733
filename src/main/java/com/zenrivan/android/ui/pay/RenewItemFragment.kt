/*
 * Shows one renewal package page: a grid of duration prices, a count of the chosen cloud phones, a
 * live total, and a choice between Alipay and WeChat Pay. It then starts payment for that
 * selection. The duration adapter and the cloud-choosing dialog report back through
 * onDurationSwitch and onCloudSelect. Each of these updates currentPriceId or selectedCount and
 * schedules a delayed server price request whose answer fills tvAmount. The pay button, or the
 * confirm dialog shown while the agreement box is unchecked, turns that total into an order on the
 * server and hands it to the Alipay or WeChat SDK. Alipay's call runs on a worker thread, and its
 * result comes back to the main thread through mHandler before a result page may open.
 */
package com.zenrivan.android.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import app.binding.PackageRenewItemLayoutBinding

import app.core.AppUtils
import app.core.getFragmentColor
import app.core.showToast

import api.ApiClient

import com.alipay.sdk.app.PayTask
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.AppContext
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.buy.BuyInfoResponse
import com.zenrivan.android.api.model.buy.CloudSelectItem
import com.zenrivan.android.api.model.buy.FinalPrice
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.api.model.buy.PriceListItem
import com.zenrivan.android.api.model.buy.WxPayOrderResult
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.CloudChooseDialog
import com.zenrivan.android.ui.dialog.CloudSelectListener
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.PayConfirmDialog
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.widget.CustomClickSpan
import com.shaqcloud.android.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog

/**
 * Receives the package list, an optional preselected spec and phone, and the API client through
 * the constructor. currentPackage, read from the arguments, indexes dataList everywhere below and
 * picks one of two visual styles by its parity.
 */
class RenewItemFragment(
    private val context: Context,
    private val owlApi: ApiClient,
    private val dataList: List<MealInfoItem>,
    private val specId: String,
    private val phoneId: Long
) : BaseFragment(), DurationSwitchListener, CloudSelectListener, ConfirmListener {

    /**
     * The one the system calls on re-creation (rotation, process restore). Such a page has no
     * packages; its pager builds new pages from the list it fetches again.
     */
    constructor() : this(OwlApplication.appContext, ApiClient(OwlApplication.appContext), emptyList(), "", 0)

    /**
     * Set in onCreateView. Being lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PackageRenewItemLayoutBinding
    /**
     * Price id of the chosen duration. It is 0 until getCurrentMealInfo takes the first price of
     * the package, and each onDurationSwitch replaces it.
     */
    private var currentPriceId: Long = 0L
    private var currentPackage = 0

    /**
     * Time of the last handled pay tap, used to ignore taps that come less than 1000 ms after it.
     */
    private var mExitTime: Long = 0
    /**
     * Number of chosen cloud phones. It is sent with every price and order request, and while it
     * is 0 the pay button only shows a toast.
     */
    private var selectedCount = 0
    private var versionCode = 0
    /**
     * Stays empty; the adapter shows it briefly before getCurrentMealInfo supplies the package's
     * own price list.
     */
    private var durationList: MutableList<PriceListItem> = mutableListOf()
    private lateinit var packageDurationAdapter: PackageDurationAdapter

    /**
     * Carries only the delayed price requests, so clearing it never drops the Alipay result
     * messages posted to mHandler.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * orderInfo and traceId are filled from the Alipay order response and forwarded to
     * CloudPayResultActivity in handlePaymentResult.
     */
    private var orderInfo: String? = ""
    private var traceId: String? = ""
    /**
     * Phone ids sent with the order. It is seeded with phoneId when preselected and replaced
     * wholesale by onCloudSelect.
     */
    private var phoneIds: MutableList<Long> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        versionCode = AppUtils.getVersionCode(context)
        // A missing argument gives 0, the first package in dataList.
        currentPackage = arguments?.getInt("currentPackage") ?: 0

        // With a phone passed in, it counts as already selected when no spec was given and this is
        // page 0, or when the given spec matches this page's spec. Any other page starts with
        // nothing selected.
        if (phoneId != 0L) {
            if (specId == "null" || specId.isEmpty()) {
                if (currentPackage == 0) {
                    binding.tvSelected.text = getString(R.string.str_all_choose_phone, 1)
                    selectedCount = 1

                    binding.tvSelected.setTextColor(Color.parseColor("#3D3D3D"))
                    handler.removeCallbacksAndMessages(null)
                    // currentPriceId is read when this runs one second later, after
                    // getCurrentMealInfo below has set it, so the first price is quoted for one
                    // phone.
                    handler.postDelayed({
                        owlApi.getMealPrice(
                            currentPriceId,
                            selectedCount,
                            object : ApiClient.ApiCallback<FinalPrice?> {
                                override fun onApiResponse(finalPrice: FinalPrice?) {
                                    if (finalPrice != null) {
                                        binding.tvAmount.text =
                                            (finalPrice.data.toDouble() / 100).toString()
                                    }
                                }

                                override fun onApiFailure(code: Int, message: String?) {}
                            })
                    }, 1000)
                    // Only the preselected phone is added; the dialog later replaces the whole
                    // list.
                    phoneIds.add(phoneId)
                }
            } else if (specId == dataList[currentPackage].specId.toString()) {
                binding.tvSelected.text = getString(R.string.str_all_choose_phone, 1)
                selectedCount = 1
                binding.tvSelected.setTextColor(Color.parseColor("#3D3D3D"))
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    owlApi.getMealPrice(
                        currentPriceId,
                        selectedCount,
                        object : ApiClient.ApiCallback<FinalPrice?> {
                            override fun onApiResponse(finalPrice: FinalPrice?) {
                                if (finalPrice != null) {
                                    binding.tvAmount.text =
                                        (finalPrice.data.toDouble() / 100).toString()
                                }
                            }

                            override fun onApiFailure(code: Int, message: String?) {}
                        })
                }, 1000)
                phoneIds.add(phoneId)
            }
        }

        // Even and odd packages use different selected backgrounds and tick icons; the same parity
        // test recurs in the pay-row click handlers.
        if (currentPackage % 2 == 0) {
            binding.rlPayAli.setBackgroundResource(R.drawable.bg_package_system_select)
            binding.ivSelectWx.setBackgroundResource(R.mipmap.ic_system_select)
            binding.ivSelectAli.setBackgroundResource(R.mipmap.ic_system_select)
        } else {
            binding.ivSelectWx.setBackgroundResource(R.mipmap.ic_system_select_2)
            binding.ivSelectAli.setBackgroundResource(R.mipmap.ic_system_select_2)
            binding.rlPayAli.setBackgroundResource(R.drawable.bg_package_system_select1)
        }

        // The fragment is the adapter's DurationSwitchListener, so tapping a duration calls
        // onDurationSwitch.
        packageDurationAdapter = PackageDurationAdapter(this, true, currentPackage)
        binding.recyclerPackageDuration.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerPackageDuration.adapter = packageDurationAdapter
        packageDurationAdapter.update(durationList)
        initAgreement()

        // Must run after the adapter is created, since it feeds the adapter and sets the default
        // price id.
        getCurrentMealInfo()

    }

    /**
     * Starts as ALI_PAY, matching the Alipay row drawn as selected in onViewCreated and the dark
     * Alipay label set below.
     */
    private var mPayMethod = ALI_PAY

    override fun initListener() {
        super.initListener()

        // The dialog gets this package's spec and the current phoneIds, and answers through
        // onCloudSelect.
        binding.rlSelectCloud.setOnClickListener {
            val cloudChooseDialog =
                CloudChooseDialog(dataList[currentPackage].specId, phoneIds, this)
            cloudChooseDialog.show(requireActivity().supportFragmentManager, "cloud")
        }

        binding.tvPay.setOnClickListener {
            // Throttles taps. For example, a tap handled at 5000 ms stamps mExitTime, a tap at
            // 5600 is ignored and one at 6100 is handled. The early return for zero phones skips
            // the stamp, so the next tap is never throttled.
            if (System.currentTimeMillis() - mExitTime > 1000) {
                if (selectedCount == 0) {
                    Toast.makeText(
                        context, getString(com.solbelio.android.R.string.str_exchange_name7),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // An unchecked agreement shows PayConfirmDialog instead; its confirm() ticks the
                // box and continues with the same payment branch.
                if (!binding.checkBoxAgree.isChecked) {
                    val payConfirmDialog = PayConfirmDialog(requireActivity(), this)
                    payConfirmDialog.show()
                } else {
                    when (mPayMethod) {
                        ALI_PAY -> {
                            if (isAlipayInstalled()) {
                                doBuyInfo()
                            } else {
                                showToast(this, getString(R.string.str_no_zfb_tips), 0)
                            }
                        }

                        WX_PAY -> {
                            if (isWxInstalled()) {
                                doBuyInfoWx()
                            } else {
                                showToast(this, getString(R.string.str_no_wx_tips), 0)
                            }
                        }
                    }
                }

                mExitTime = System.currentTimeMillis()
            }
        }

        binding.tvAli.setTextColor(Color.parseColor("#3D3D3D"))
        // Selecting a row restyles both rows and records the method. Only mPayMethod affects which
        // order call the pay button makes.
        binding.rlPayAli.setOnClickListener {
            if (currentPackage % 2 == 0) {
                binding.rlPayAli.setBackgroundResource(com.solbelio.android.R.drawable.bg_package_system_select)
            } else {
                binding.rlPayAli.setBackgroundResource(com.solbelio.android.R.drawable.bg_package_system_select1)
            }
            binding.tvAli.setTextColor(Color.parseColor("#3D3D3D"))
            binding.ivSelectAli.visibility = View.VISIBLE
            binding.rlPayWx.setBackgroundResource(com.solbelio.android.R.drawable.bg_package_system_unselect)
            binding.ivSelectWx.visibility = View.GONE
            binding.tvWx.setTextColor(Color.parseColor("#767676"))
            mPayMethod = ALI_PAY
        }

        binding.rlPayWx.setOnClickListener {
            if (currentPackage % 2 == 0) {
                binding.rlPayWx.setBackgroundResource(com.solbelio.android.R.drawable.bg_package_system_select)
            } else {
                binding.rlPayWx.setBackgroundResource(com.solbelio.android.R.drawable.bg_package_system_select1)
            }
            binding.tvWx.setTextColor(Color.parseColor("#3D3D3D"))
            binding.ivSelectWx.visibility = View.VISIBLE
            binding.rlPayAli.setBackgroundResource(com.solbelio.android.R.drawable.bg_package_system_unselect)
            binding.ivSelectAli.visibility = View.GONE
            binding.tvAli.setTextColor(Color.parseColor("#767676"))
            mPayMethod = WX_PAY
        }
    }


    /**
     * Logs an analytics event for the chosen duration and spec, asks the server for an Alipay
     * order, and passes the returned order string to payV2.
     */
    private fun doBuyInfo() {
        // Takes the first price in this package whose id equals currentPriceId. There must be one,
        // or get(0) throws.
        val priceItem =
            dataList[currentPackage].mealPriceList.filter { it.priceId == currentPriceId }.get(0)
        val map = mutableMapOf<String, Any>()
        map["yunjitaocan"] = priceItem.duration
        map["zhifufangshi"] = "支付宝"
        map["yunjiguige"] = dataList[currentPackage].specName
        MobclickAgent.onEventObject(requireActivity(), "xufeiyunji", map)

        // amount in cents
        val amount = Math.round(binding.tvAmount.text.toString().toDouble() * 100)
        // Sends the spec, price id, amount, phone count and ids, and app version. The response's
        // outTradeNo becomes traceId and rawData.body the order string.
        owlApi.getPayInfo(
            dataList[currentPackage].specId,
            currentPriceId,
            amount,
            selectedCount,
            2,
            phoneIds,
            versionCode,
            object : ApiClient.ApiCallback<BuyInfoResponse.DataBean> {
                override fun onApiResponse(data: BuyInfoResponse.DataBean) {
                    traceId = data.outTradeNo
                    orderInfo = data.rawData.body
                    payV2(orderInfo!!)
                }

                override fun onApiFailure(code: Int, message: String) {
                    showToast(this@RenewItemFragment, message, 0)
                }
            }
        )
    }

    /**
     * Same flow as doBuyInfo, but builds a WeChat order and fills a PayReq from the returned
     * rawData.
     */
    private fun doBuyInfoWx() {
        val priceItem =
            dataList[currentPackage].mealPriceList.filter { it.priceId == currentPriceId }.get(0)
        val map = mutableMapOf<String, Any>()
        map["yunjitaocan"] = priceItem.duration
        map["zhifufangshi"] = "微信"
        map["yunjiguige"] = dataList[currentPackage].specName
        MobclickAgent.onEventObject(requireActivity(), "xufeiyunji", map)

        // amount in cents
        val amount = Math.round(binding.tvAmount.text.toString().toDouble() * 100)
        owlApi.createWxPayOrder(
            dataList[currentPackage].specId,
            currentPriceId,
            -1,
            amount,
            selectedCount,
            2,
            phoneIds,
            versionCode,
            object : ApiClient.ApiCallback<WxPayOrderResult?> {
                override fun onApiResponse(result: WxPayOrderResult?) {
                    if (result != null) {
                        // Goes on only when rawData is present and code is 0; otherwise the same
                        // prompt toast shown for a null result appears.
                        if (result.data?.rawData != null && result.code == 0) {
                            // These static fields are set before sendReq, so WXPayEntryActivity
                            // holds this order's amount, trace id and serialized data when it
                            // runs.
                            WXPayEntryActivity.showResultPage = true
                            WXPayEntryActivity.activationType = 2
                            WXPayEntryActivity.orderInfo = Gson().toJson(result.data)
                            WXPayEntryActivity.amount = binding.tvAmount.text.toString()
                            WXPayEntryActivity.traceId = "${result.data.outTradeNo}"
                            val wxApi: IWXAPI = WXAPIFactory.createWXAPI(
                                requireActivity(),
                                "YOUR_WX_APP_ID"
                            )
                            // Each field is copied from the server's rawData; the SDK sends the
                            // request as built.
                            val request = PayReq()

                            request.appId = result.data.rawData.appid
                            request.partnerId = result.data.rawData.partnerId
                            request.prepayId = result.data.rawData.prepayId

                            request.packageValue = result.data.rawData.packageValue

                            request.nonceStr = result.data.rawData.noncestr

                            request.timeStamp = result.data.rawData.timestamp

                            request.sign = result.data.rawData.sign

                            // sendReq's return value is only logged; no branch depends on it.
                            val req = wxApi.sendReq(request)
                            Log.d("ming.li", "wx pay request:$req")
                        } else {
                            showToast(
                                this@RenewItemFragment,
                                getString(R.string.str_prompt5),
                                0
                            )
                        }

                    } else {
                        showToast(
                            this@RenewItemFragment,
                            getString(R.string.str_prompt5),
                            0
                        )
                    }
                }

                // Shows the server's message, falling back to the prompt string when it is null.
                override fun onApiFailure(code: Int, message: String?) {
                    showToast(
                        this@RenewItemFragment,
                        message ?: getString(R.string.str_prompt5),
                        0
                    )
                }

            }
        )
    }

    /**
     * Loads the page's duration prices, clears the total to "0" until a quote arrives, and picks
     * the first duration. It requires mealPriceList to be non-empty.
     */
    private fun getCurrentMealInfo() {
        if (dataList.isNotEmpty()) {
            val mealInfoItem = dataList[currentPackage]
            packageDurationAdapter.update(mealInfoItem.mealPriceList)
            binding.tvAmount.text = "0"
            currentPriceId = mealInfoItem.mealPriceList[0].priceId
        }
    }

    /**
     * Receives what == 1 messages from payV2's worker thread on the main looper. isAdded guards
     * handlePaymentResult, which needs a context and binding.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    val result = msg.obj as Map<String, String>
                    if (isAdded) handlePaymentResult(result)
                }


                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Branches on the resultStatus entry of the SDK's result map. Two codes, 9000 and 6001, open
     * CloudPayResultActivity with the total, orderInfo, traceId and activation type 2; every other
     * code only shows a toast.
     */
    private fun handlePaymentResult(result: Map<String, String>) {
        val resultStatus = result["resultStatus"]
        val resultInfo = result["result"]
        val memo: String? = result["memo"]
        MLog.i("resultStatus : $resultStatus")
        when (resultStatus) {
            "9000" -> {
                Toast.makeText(
                    this.context,
                    getString(R.string.str_prompt7),
                    Toast.LENGTH_SHORT
                ).show()
                // The amount is read from tvAmount as displayed, not recomputed.
                val intent = Intent(context, CloudPayResultActivity::class.java)
                intent.putExtra("resultStatus", resultStatus)
                intent.putExtra("amount", binding.tvAmount.text.toString())
                intent.putExtra("orderInfo", orderInfo)
                intent.putExtra("traceId", traceId)
                intent.putExtra("activationType", 2)
                startActivity(intent)
            }

            "8000" -> Toast.makeText(this.context, "支付结果确认中", Toast.LENGTH_SHORT).show()
            "5000" -> Toast.makeText(this.context, "重复请求", Toast.LENGTH_SHORT).show()
            "4000" -> Toast.makeText(
                this.context,
                getString(R.string.str_prompt6),
                Toast.LENGTH_SHORT
            ).show()

            "6001" -> {
                Toast.makeText(
                    this.context,
                    getString(R.string.str_pay_state4),
                    Toast.LENGTH_SHORT
                ).show()
                val intent = Intent(context, CloudPayResultActivity::class.java)
                intent.putExtra("resultStatus", resultStatus)
                intent.putExtra("amount", binding.tvAmount.text.toString())
                intent.putExtra("orderInfo", orderInfo)
                intent.putExtra("traceId", traceId)
                intent.putExtra("activationType", 2)
                startActivity(intent)
            }

            "6002" -> Toast.makeText(this.context, "网络连接出错", Toast.LENGTH_SHORT).show()
            "6004" -> Toast.makeText(this.context, "支付结果确认中", Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(this.context, "支付出现错误", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Turns the part of the agreement text equal to pay_policy_content_first into a link that
     * loads dictionary content and shows it in a PrivacyDialog.
     */
    private fun initAgreement() {
        val fullText = getString(R.string.pay_policy_content)
        val linkText = getString(R.string.pay_policy_content_first)
        // The link text must occur in the full text; indexOf gives -1 otherwise, and setSpan would
        // then receive -1 as the start.
        val linkStartIndex = fullText.indexOf(linkText)
        val linkEndIndex = linkStartIndex + linkText.length

        val spannableString = SpannableString(fullText)
        val clickableSpan = CustomClickSpan(getFragmentColor(R.color.color_style_1)) {

            context.let {
                val dictDataRequest = DictDataRequest("SSHNBSJDHFK")
                owlApi.getDictData(
                    dictDataRequest,
                    object : ApiClient.ApiCallback<DictDataResult> {
                        override fun onApiResponse(response: DictDataResult) {
                            // Skipped after the fragment is detached, because requireActivity
                            // would throw.
                            if (isAdded) {
                                response.data?.let { data ->
                                    data.content?.let { content ->
                                        PrivacyDialog(requireActivity(), data.title, content, null)
                                            .show()
                                    } ?: run {
                                        Handler(Looper.getMainLooper()).post {
                                            Toast.makeText(
                                                context, "Content is null",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }

                        override fun onApiFailure(code: Int, error: String) {

                        }
                    }
                )
            }
        }
        // INCLUSIVE_EXCLUSIVE keeps the span covering exactly linkStartIndex up to, but not
        // including, linkEndIndex.
        spannableString.setSpan(
            clickableSpan,
            linkStartIndex,
            linkEndIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what makes the span clickable, and the transparent highlight hides
        // the press colour.
        binding.tvAgreeContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreeContent.highlightColor = Color.TRANSPARENT
        binding.tvAgreeContent.text = spannableString
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false;
     * isWxInstalled works the same way for WeChat.
     */
    private fun isAlipayInstalled(): Boolean {
        return try {
            AppContext.PackageManagerProvider.get()
                .getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun isWxInstalled(): Boolean {
        return try {
            AppContext.PackageManagerProvider.get()
                .getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread. The result
     * map is sent to mHandler with what = 1, back on the main thread.
     */
    private fun payV2(orderInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(requireActivity())
            val result = alipay.payV2(orderInfo, true)
            MLog.i("AlipaySdkApiHelper.Pay res=$result")
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()

    }

    /**
     * Values for mPayMethod; the when blocks handle only these two.
     */
    companion object {
        const val ALI_PAY = 1
        const val WX_PAY = 2
    }

    /**
     * Drops any pending price request so no callback touches binding after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Inflates the binding that every other method reads.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PackageRenewItemLayoutBinding.inflate(
            layoutInflater,
            container,
            false
        )

        return binding.root
    }


    /**
     * Stores the new price id and schedules a quote. Each call clears the previous pending post,
     * so of several switches within a second only the last one reaches the server.
     */
    override fun onDurationSwitch(currentPriceId: Long) {
        this.currentPriceId = currentPriceId
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            owlApi.getMealPrice(
                currentPriceId,
                selectedCount,
                object : ApiClient.ApiCallback<FinalPrice?> {
                    override fun onApiResponse(finalPrice: FinalPrice?) {
                        if (finalPrice != null) {
                            // The server's price is in cents; for example, 1990 is shown as 19.9.
                            // The pay methods multiply it back by 100 and round, since 19.9 * 100
                            // evaluates to 1989.9999999999998.
                            binding.tvAmount.text = (finalPrice.data.toDouble() / 100).toString()
                        }
                    }

                    override fun onApiFailure(code: Int, message: String?) {}
                })
        }, 1000)

    }

    /**
     * Replaces the selection with the dialog's list. An empty list resets the count to 0 with the
     * prompt text, but still requests a quote for zero phones.
     */
    override fun onCloudSelect(list: MutableList<CloudSelectItem>) {

        if (list.isEmpty()) {
            selectedCount = 0
            binding.tvSelected.text = getString(R.string.str_tips_choose_cloud_mobile)

            binding.tvSelected.setTextColor(Color.parseColor("#7f000000"))
        } else {
            selectedCount = list.size
            binding.tvSelected.text =
                getString(R.string.str_all_choose_phone, selectedCount)
            binding.tvSelected.setTextColor(Color.parseColor("#3D3D3D"))
        }
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            owlApi.getMealPrice(
                currentPriceId,
                selectedCount,
                object : ApiClient.ApiCallback<FinalPrice?> {
                    override fun onApiResponse(finalPrice: FinalPrice?) {
                        if (finalPrice != null) {
                            binding.tvAmount.text = (finalPrice.data.toDouble() / 100).toString()
                        }
                    }

                    override fun onApiFailure(code: Int, message: String?) {}
                })
        }, 1000)

        // phoneIds is rebuilt from each item's content.phoneId; the delayed price request uses
        // only selectedCount.
        phoneIds.clear()
        for (index in list) {
            phoneIds.add(index.content.phoneId.toLong())
        }
    }

    /**
     * Of the three ConfirmListener methods, only confirm() adds behaviour; this one and cancel()
     * just delegate.
     */
    override fun confirm(function: Int) {
        super.confirm(function)
    }

    /**
     * Called from PayConfirmDialog. It ticks the agreement box so the next tap skips the dialog,
     * then runs the same install check and order call as the pay button.
     */
    override fun confirm() {
        binding.checkBoxAgree.isChecked = true
        when (mPayMethod) {
            ALI_PAY -> {
                if (isAlipayInstalled()) {
                    doBuyInfo()
                } else {
                    showToast(this, getString(R.string.str_no_zfb_tips), 0)
                }
            }

            WX_PAY -> {
                if (isWxInstalled()) {
                    doBuyInfoWx()
                } else {
                    showToast(this, getString(R.string.str_no_wx_tips), 0)
                }
            }
        }

    }

    override fun cancel() {
        super.cancel()
    }


}
