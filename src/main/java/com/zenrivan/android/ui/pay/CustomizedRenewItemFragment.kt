/*
 * Shows one renewal package page where the user picks a duration and cloud phones, sees the price
 * the server computes, then pays through the Alipay SDK or the WeChat SDK. Duration and phone
 * choices arrive through listener callbacks. Each one resets a shared main-thread handler, so only
 * the last change within one second asks the server for a price, which tvAmount then shows in
 * yuan. Paying reads that label back, converts it to fen, asks the server for an order and hands
 * the order to the chosen SDK. Alipay returns its result map through mHandler to
 * handlePaymentResult, while the WeChat result goes to WXPayEntryActivity through that class's
 * static fields.
 */
package com.zenrivan.android.ui.pay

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

import app.binding.CustomizedPackageRenewItemBinding

import com.alipay.sdk.app.PayTask
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.AppContext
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

import api.ApiClient
import com.zenrivan.android.OwlApplication

import app.core.AppUtils
import app.core.getFragmentColor
import app.core.showToast

/**
 * dataList holds every package and currentPackage picks this page's entry from it. specId and
 * phoneId describe one cloud phone to preselect in onViewCreated, and a phoneId of 0 means none.
 */
class CustomizedRenewItemFragment(
    @JvmField val context: Context,
    private val owlApi: ApiClient,
    private val dataList : List<MealInfoItem>,
    private val specId : String,
    private val phoneId: Long)
    :BaseFragment(),DurationSwitchListener,
    CloudSelectListener,ConfirmListener {

    /**
     * The one the system calls on re-creation (rotation, process restore). Such a page has no
     * packages; its pager builds new pages from the list it fetches again.
     */
    constructor() : this(OwlApplication.appContext, ApiClient(OwlApplication.appContext), emptyList(), "", 0)

    /**
     * Assigned in onCreateView. Every method that touches the views, including the delayed price
     * callbacks, expects it to be set already.
     */
    lateinit var binding:CustomizedPackageRenewItemBinding
    /**
     * Index into dataList, read from the "currentPackage" argument with 0 as the default. Its
     * parity also picks the highlight drawables.
     */
    private var currentPackage = 0//拿到当前套餐
    /**
     * Set to the first price of the package by getCurrentMealInfo, then replaced by each
     * onDurationSwitch. Both pay flows look up the matching PriceListItem by this id and send it
     * to the server.
     */
    private var currentPriceId = 0L//拿到当前priceId
    /**
     * Time of the last accepted tap on the pay button. A tap within 1000 ms of it is ignored.
     */
    private var mExitTime: Long = 0 //连续点击
    private lateinit var packageDurationAdapter: PackageDurationAdapter//套餐时长适配器
    /**
     * Number of chosen cloud phones. It is sent in every price and order request, and a value of 0
     * blocks payment.
     */
    private var selectedCount = 0 //选中的几台云手机
    private var versionCode = 0 // 版本号
    private var durationList :List<PriceListItem> = arrayListOf()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Order body from the Alipay order response. It is both passed to payV2 and forwarded to the
     * result page.
     */
    private var orderInfo: String? = ""
    /**
     * Server trade number of the latest Alipay order, forwarded to the result page.
     */
    private var traceId = ""
    /**
     * Ids of the chosen phones, sent with each order. The list is rebuilt on every onCloudSelect
     * and handed to CloudChooseDialog when it opens.
     */
    private var phoneIds:MutableList<Long> = ArrayList()// 选中的几个云手机id

    companion object{
        // Values for mPayMethod. The pay button and confirm() branch on them.
        const val ALI_PAY = 1 
        const val WX_PAY = 2 
    }

    private var mPayMethod = ALI_PAY//支付方式，默认支付宝
    /**
     * Receives the map posted by payV2's worker thread and moves it onto the main thread. The
     * isAdded check skips the UI work when the fragment has already left its activity by the time
     * the SDK returns.
     */
    private val mHandler:Handler =object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                @Suppress("UNCHECKED_CAST") val resultMap = msg.obj as Map<String, String>
                if (isAdded) handlePaymentResult(resultMap)
            } else {
                super.handleMessage(msg)
            }
        }
    }

    //获取当前套餐信息
    private fun getCurrentMealInfo(){
        // With an empty dataList nothing is set, so currentPriceId stays 0 and the adapter keeps
        // its previous list. Otherwise the package's mealPriceList must hold at least one entry,
        // because index 0 is read.
        if (dataList.isNotEmpty()){
            val mealInfoItem = dataList[currentPackage]
            packageDurationAdapter.update(mealInfoItem.mealPriceList)
            // Resets the shown price until the delayed getMealPrice call, if one is pending,
            // replaces it.
            binding.tvAmount.text = "0"
            currentPriceId = mealInfoItem.mealPriceList[0].priceId
        }
    }

    /**
     * 支付宝支付处理及返回
     */
    private fun handlePaymentResult(resultMap: Map<String, String>) {
        // Reads the three keys from the map the SDK returned. Only resultStatus chooses the
        // branch, and MLog logs it.
        val resultStatus = resultMap["resultStatus"]
        val result = resultMap["result"]
        val memo = resultMap["memo"]

        MLog.i("resultStatus : $resultStatus")
        when (resultStatus) {
            "9000" -> {
                Toast.makeText(context, getString(R.string.str_prompt7), Toast.LENGTH_SHORT).show()
                val intent = Intent(context, CloudPayResultActivity::class.java)
                intent.putExtra("resultStatus", resultStatus)
                intent.putExtra("amount", binding.tvAmount.text.toString())
                intent.putExtra("orderInfo", orderInfo)
                intent.putExtra("traceId", traceId)
                intent.putExtra("activationType", 2)
                startActivity(intent)
            }

            "6001" -> {
                Toast.makeText(context, getString(R.string.str_pay_state4), Toast.LENGTH_SHORT)
                    .show()
                val intent = Intent(context, CloudPayResultActivity::class.java)
                intent.putExtra("resultStatus", resultStatus)
                intent.putExtra("amount", binding.tvAmount.text.toString())
                intent.putExtra("orderInfo", orderInfo)
                intent.putExtra("traceId", traceId)
                intent.putExtra("activationType", 2)
                startActivity(intent)
            }

            "4000" -> {
                Toast.makeText(context, getString(R.string.str_prompt6), Toast.LENGTH_SHORT).show()
            }

            "5000" -> {
                Toast.makeText(context, "重复请求", Toast.LENGTH_SHORT).show()
            }

            "6002" -> {
                Toast.makeText(context, "网络连接出错", Toast.LENGTH_SHORT).show()
            }

            "6004" -> {
                Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show()

            }

            "8000" -> {
                Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show()

            }

            else -> {
                Toast.makeText(context, "支付出现错误", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /*协议设置*/
    private fun initAgreement(){
        // 获取字符串资源
        val fullText = getString(R.string.pay_policy_content)
        // The clickable part must occur inside the full text. If it does not, indexOf returns -1
        // and setSpan receives a range that starts before the text.
        val clickableText = getString(R.string.pay_policy_content_first)
        // 获取可点击文本的索引范围
        val startIndex = fullText.indexOf(clickableText)
        val endIndex = startIndex + clickableText.length
        // 创建 SpannableString
        val spannableString = SpannableString(fullText)
        // The span calls getDictData on every tap. A response that arrives after the fragment is
        // detached is dropped, and a failure does nothing.
        spannableString.setSpan(
            CustomClickSpan(getFragmentColor(R.color.color_style_1)) {
                //点击事件
                val request = DictDataRequest("SSHNBSJDHFK")
                owlApi.getDictData(request, object : ApiClient.ApiCallback<DictDataResult> {
                    override fun onApiResponse(result: DictDataResult) {
                        if (!isAdded) {
                            return
                        }
                        if (result.data != null) {
                            val result1 = result.data!!
                            if (result1.content == null) {
                                // Posted to the main looper, so the toast shows even if the
                                // callback runs on another thread.
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(context, "Content is null", Toast.LENGTH_SHORT)
                                        .show()
                                }
                                return
                            }
                            // Shows the fetched title and content. Content is known to be non-null
                            // at this point because of the return above.
                            PrivacyDialog(
                                requireActivity(),
                                result1.title,
                                result1.content!!,
                                null
                            ).show()
                        }
                    }

                    override fun onApiFailure(code: Int, message: String) {

                    }

                })
            },
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置 TextView
        binding.tvAgreeContent.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background that LinkMovementMethod would otherwise
        // paint on the tapped span.
        binding.tvAgreeContent.highlightColor = Color.TRANSPARENT // 点击高亮色
        binding.tvAgreeContent.text = spannableString
    }

    override fun initListener() {
        super.initListener()
        //添加云手机
        binding.rlSelectCloud.setOnClickListener {
            // Passes the current phoneIds so the dialog can start from the present choice. The
            // dialog reports back through onCloudSelect.
            val cloudChooseDialog = CloudChooseDialog(dataList[currentPackage].specId,phoneIds,this)
            cloudChooseDialog.show(requireActivity().supportFragmentManager, "cloud")
        }

        //立即支付
        binding.tvPay.setOnClickListener {
            // Throttle for double taps. mExitTime is updated only at the end of this block, so an
            // early return for zero phones does not start the 1000 ms window.
            if (System.currentTimeMillis() - mExitTime > 1000) {
                if(selectedCount == 0){
                    Toast.makeText(context, getString(R.string.str_exchange_name7), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // When the box is unticked, the payment waits for the dialog: its confirm callback
                // ticks the box and runs the same branch as the else part below.
                if(!binding.checkBoxAgree.isChecked){
                    val payConfirmDialog = PayConfirmDialog(requireActivity(),this)
                    payConfirmDialog.show()
                }else{
                    when(mPayMethod){
                        ALI_PAY->{
                            if(isAlipayInstalled()){
                                doBuyInfo()
                            }else{
                                val tips = getString(R.string.str_no_zfb_tips)
                                showToast(this@CustomizedRenewItemFragment, tips, Toast.LENGTH_SHORT)
                            }
                        }
                        WX_PAY->{
                            if(isWxInstalled()){
                                doBuyInfoWx()
                            }else{
                                val tips = getString(R.string.str_no_wx_tips)
                                showToast(this@CustomizedRenewItemFragment, tips, Toast.LENGTH_SHORT)
                            }
                        }
                    }

                }

                mExitTime = System.currentTimeMillis()
            }
        }

        // Alipay starts out as the chosen method, which matches the default value of mPayMethod.
        binding.tvAli.setTextColor(Color.parseColor("#3D3D3D"))//默认选中支付宝
        //支付宝
        binding.rlPayAli.setOnClickListener {
            // Even packages use the first highlight drawable and odd ones the second, as in
            // onViewCreated.
            if (currentPackage % 2 == 0) {
                binding.rlPayAli.setBackgroundResource(R.drawable.bg_package_system_select)
            }else{
                binding.rlPayAli.setBackgroundResource(R.drawable.bg_package_system_select1)
            }
            binding.tvAli.setTextColor(Color.parseColor("#3D3D3D"))
            binding.ivSelectAli.visibility = View.VISIBLE

            // Each handler restyles both rows, so exactly one row looks selected and the look
            // always matches mPayMethod.
            binding.rlPayWx.setBackgroundResource(R.drawable.bg_package_system_unselect)
            binding.ivSelectWx.visibility = View.GONE
            binding.tvWx.setTextColor(Color.parseColor("#767676"))
            mPayMethod = ALI_PAY
        }

        //微信
        binding.rlPayWx.setOnClickListener {
            if (currentPackage % 2 == 0) {
                binding.rlPayWx.setBackgroundResource(R.drawable.bg_package_system_select)
            }else{
                binding.rlPayWx.setBackgroundResource(R.drawable.bg_package_system_select1)
            }
            binding.tvWx.setTextColor(Color.parseColor("#3D3D3D"))
            binding.ivSelectWx.visibility = View.VISIBLE

            binding.rlPayAli.setBackgroundResource(R.drawable.bg_package_system_unselect)
            binding.ivSelectAli.visibility = View.GONE
            binding.tvAli.setTextColor(Color.parseColor("#767676"))
            mPayMethod = WX_PAY
        }
    }

    //判断支付宝是否已安装
    private fun isAlipayInstalled(): Boolean {
        // getPackageInfo throws NameNotFoundException when the package is absent, which this
        // method turns into false. Any other exception still propagates.
        return try {
            val packageManager = AppContext.packageManagerProvider.get()
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES)
            true
        }catch (e: PackageManager.NameNotFoundException){
            false
        }
    }

    //判断微信是否已安装
    private fun isWxInstalled(): Boolean {
        return try {
            val packageManager = AppContext.packageManagerProvider.get()
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
            true
        }catch (e: PackageManager.NameNotFoundException){
            false
        }
    }

    private fun doBuyInfo(){//购买信息
        // Finds the entry whose priceId equals currentPriceId. At least one must match, because
        // the first match is read without a check.
        val price = dataList[currentPackage].mealPriceList
        val selectedPrice: MutableList<PriceListItem> =ArrayList()
        for (priceListItem in price) {
            if (priceListItem.priceId== currentPriceId) {
                selectedPrice.add(priceListItem)
            }
        }
        val priceListItem = selectedPrice[0]

        // Analytics event with the duration, the method label and the spec name. The keys stay
        // exactly as written, since the analytics side receives them unchanged.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["yunjitaocan"] = priceListItem.duration
        params["zhifufangshi"] = "支付宝"
        params["yunjiguige"] = dataList[currentPackage].specName
        MobclickAgent.onEventObject(requireActivity(), "xufeiyunji", params)

        // Converts the shown yuan text to fen, for example "12.5" becomes 1250. It is rounded to
        // the nearest fen, and a non-numeric label would throw here.
        val amount = Math.round(binding.tvAmount.text.toString().toDouble() * 100)//显示套餐实际应支付的总价(分)
        // The constant 2 is the same value later passed to the result page as activationType. On
        // success, traceId and orderInfo are saved before payV2 starts, so handlePaymentResult can
        // forward them.
        owlApi.getPayInfo(dataList[currentPackage].specId, currentPriceId, amount, selectedCount,2,phoneIds,versionCode, object :
            ApiClient.ApiCallback<BuyInfoResponse.DataBean> {
            override fun onApiResponse(result: BuyInfoResponse.DataBean) {
                traceId = result.outTradeNo
                orderInfo = result.rawData.body
                payV2(orderInfo!!)
            }

            override fun onApiFailure(code: Int, message: String) {
                showToast(this@CustomizedRenewItemFragment, message, Toast.LENGTH_SHORT)
            }
        })
    }

    //微信购买
    private fun doBuyInfoWx(){
        val price = dataList[currentPackage].mealPriceList
        val selectedPrice: MutableList<PriceListItem> =ArrayList()
        for (priceListItem in price) {
            if (priceListItem.priceId== currentPriceId) {
                selectedPrice.add(priceListItem)
            }
        }
        // Same lookup and analytics event as the Alipay flow, differing only in the method label.
        val priceListItem = selectedPrice[0]
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["yunjitaocan"] = priceListItem.duration
        params["zhifufangshi"] = "微信"
        params["yunjiguige"] = dataList[currentPackage].specName
        MobclickAgent.onEventObject(requireActivity(), "xufeiyunji", params)

        // Same yuan-to-fen conversion as the Alipay flow. For example, a label of "8.8" becomes
        // 880.
        val amount = Math.round(binding.tvAmount.text.toString().toDouble() * 100)//显示套餐实际应支付的总价(分)
        owlApi.createWxPayOrder(dataList[currentPackage].specId, currentPriceId, -1,amount, selectedCount,2,phoneIds,versionCode, object :
            ApiClient.ApiCallback<WxPayOrderResult> {
            override fun onApiResponse(result: WxPayOrderResult?) {
                if (result != null) {
                    // A null rawData or any non-zero code is treated as a failed order, with the
                    // same toast as a null result or a transport failure.
                    if (result.data?.rawData == null || result.code != 0) {
                        showToast(this@CustomizedRenewItemFragment, getString(R.string.str_prompt5), Toast.LENGTH_SHORT)
                    } else {
                        // These statics must be filled before sendReq, because the payment
                        // result reaches WXPayEntryActivity, not this fragment, and that activity
                        // builds its result page from them.
                        WXPayEntryActivity.showResultPage = true//显示结果页面
                        WXPayEntryActivity.activationType = 2
                        // The whole data object is serialized with Gson and stored as the order
                        // info for the result page, not just the raw payment fields.
                        val jsonString = Gson().toJson(result.data)
                        WXPayEntryActivity.orderInfo = jsonString//订单信息
                        WXPayEntryActivity.amount = binding.tvAmount.text.toString()
                        WXPayEntryActivity.traceId = result.data.outTradeNo.toString()
                        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WX_APP_ID")
                        val request = PayReq()
                        // Every PayReq field is copied one-to-one from rawData. The boolean that
                        // sendReq returns is only logged; a false result shows nothing to the
                        // user.
                        request.appId = result.data.rawData.appid
                        request.partnerId = result.data.rawData.partnerId
                        request.prepayId = result.data.rawData.prepayId
                        request.packageValue = result.data.rawData.packageValue
                        request.nonceStr = result.data.rawData.noncestr
                        request.timeStamp = result.data.rawData.timestamp
                        request.sign = result.data.rawData.sign
                        val i = msgApi.sendReq(request)
                        Log.d("dev.user", "wx pay request:$i")
                    }
                } else {
                    showToast(this@CustomizedRenewItemFragment, getString(R.string.str_prompt5), Toast.LENGTH_SHORT)
                }
            }
            override fun onApiFailure(code: Int, message: String?) {
                showToast(this@CustomizedRenewItemFragment,
                    message?:getString(R.string.str_prompt5),
                    Toast.LENGTH_SHORT)
            }
        })
    }


    /**
     * PayTask.payV2 blocks until the payment ends, so it runs on a new thread. That thread calls
     * requireActivity, which throws if the fragment is detached before the thread starts.
     */
    private fun payV2(orderInfo: String) {
        val payRunnable = Runnable {
            val pay = PayTask(requireActivity())
            val result = pay.payV2(orderInfo, true)
            MLog.i("AlipaySdkApiHelper.Pay res=$result")

            // what = 1 is the only value mHandler routes to handlePaymentResult. The obj field
            // carries the SDK's map.
            val msg = Message().apply {
                what = 1
                obj = result
            }
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        Thread(payRunnable).start()
    }

    /**
     * This callback and confirm(index) below only delegate to the default behaviour.
     */
    override fun cancel() {
        super.cancel()


    }

    override fun confirm(index: Int) {
        super.confirm(index)
    }

    /**
     * Called by PayConfirmDialog after the user accepts. It ticks the agreement box first, so
     * later taps on the pay button skip the dialog.
     */
    override fun confirm() {
        binding.checkBoxAgree.isChecked = true
        when(mPayMethod){
            ALI_PAY->{
                if(isAlipayInstalled()){
                    doBuyInfo()
                }else{
                    val tips = getString(R.string.str_no_zfb_tips)
                    showToast(this@CustomizedRenewItemFragment, tips, Toast.LENGTH_SHORT)
                }
            }
            WX_PAY->{
                if(isWxInstalled()){
                    doBuyInfoWx()
                }else{
                    val tips = getString(R.string.str_no_wx_tips)
                    showToast(this@CustomizedRenewItemFragment, tips, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * 获取选择的套餐时长
     */
    override fun onDurationSwitch(currentPriceId: Long) {
        // The field is updated at once. The delayed request reads the parameter, which holds the
        // same value.
        this.currentPriceId = currentPriceId
        // Shares the handler with onCloudSelect and onViewCreated, so this call also cancels their
        // pending fetch. Nothing is lost, because each request reads the latest price id and phone
        // count. Example: picking a duration and then two phones within one second sends one
        // request with both values.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            owlApi.getMealPrice(currentPriceId,selectedCount,object :
                ApiClient.ApiCallback<FinalPrice> {
                override fun onApiResponse(result: FinalPrice?) {
                    if (result != null) {
                        // The server returns fen and the label shows yuan. For example, 1250
                        // becomes "12.5", and pay later converts that text back to 1250.
                        binding.tvAmount.text = (result.data.toDouble() / 100).toString()
                    }
                }

                override fun onApiFailure(code: Int, message: String?) {
                }
            })
        }, 1000)
    }

    /**
     * 拿到选择的几台云手机
     */
    override fun onCloudSelect(list: List<CloudSelectItem>) {
        // An empty selection resets the count and restores the hint text. Pay then refuses with a
        // toast until phones are chosen again.
        if(list.isEmpty()){
            selectedCount = 0
            binding.tvSelected.text = getString(R.string.str_tips_choose_cloud_mobile)
            binding.tvSelected.setTextColor(Color.parseColor("#7f000000"))
        }else{
            selectedCount = list.count()
            binding.tvSelected.text = getString(R.string.str_all_choose_phone,selectedCount)
            binding.tvSelected.setTextColor(Color.parseColor("#3D3D3D"))
        }
        // 取消之前的任务
        handler.removeCallbacksAndMessages(null)
        // 设置新的任务在一秒钟后执行
        handler.postDelayed({
            owlApi.getMealPrice(currentPriceId, selectedCount, object :  ApiClient.ApiCallback<FinalPrice> {
                override fun onApiResponse(result: FinalPrice?) {
                    if (result != null) {
                        binding.tvAmount.text = (result.data.toDouble() / 100).toString()
                    }
                }

                override fun onApiFailure(code: Int, message: String?) {
                }
            })
        }, 1000)
        // The ids are rebuilt right away, but the price request is posted with a delay. The order
        // of these steps does not matter, because the fetch sends only the count.
        this.phoneIds.clear()
        for (item in list) {
            this.phoneIds.add(item.content.phoneId.toLong())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated against the container without attaching it. Returning
        // binding.root lets the fragment system attach it.
        binding = CustomizedPackageRenewItemBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending debounced price request, so it does not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        versionCode = AppUtils.getVersionCode(context)
        // Must be read before the preselection and styling below, since both index and test it.
        currentPackage = arguments?.getInt("currentPackage")?:0

        //传入了云手机id时默认选中该云手机
        if(phoneId!=0L){
            //有规格id时只在规格一致的套餐中选中
            if(specId.isNotEmpty()&&specId!="null"){
                // With a spec filter, only the page whose package spec equals specId (compared as
                // text) preselects the phone. A literal "null" string counts as no filter.
                if(dataList[currentPackage].specId.toString()==specId){
                    binding.tvSelected.text = getString(R.string.str_all_choose_phone,1)
                    selectedCount = 1
                    binding.tvSelected.setTextColor(Color.parseColor("#3D3D3D"))
                    // 取消之前的任务
                    handler.removeCallbacksAndMessages(null)
                    // 设置新的任务在一秒钟后执行
                    handler.postDelayed({
                        // The lambda reads currentPriceId when it runs, one second later. By then
                        // getCurrentMealInfo, which runs at the end of this method, has set it to
                        // the package's first price.
                        owlApi.getMealPrice(currentPriceId,selectedCount,object : ApiClient.ApiCallback<FinalPrice> {
                            override fun onApiResponse(result: FinalPrice?) {
                                if (result != null) {
                                    binding.tvAmount.text = (result.data.toDouble() / 100).toString()
                                }
                            }

                            override fun onApiFailure(code: Int, message: String?) {
                            }
                        })
                    }, 1000)
                    //给定的云机id给定的集合里
                    this.phoneIds.add(this.phoneId)
                }
            }else{
                // Without a usable spec filter, only the first package page preselects the phone.
                if(currentPackage == 0){
                    binding.tvSelected.text = getString(R.string.str_all_choose_phone,1)
                    selectedCount = 1
                    binding.tvSelected.setTextColor(Color.parseColor("#3D3D3D"))
                    // 取消之前的任务
                    handler.removeCallbacksAndMessages(null)
                    // 设置新的任务在一秒钟后执行
                    handler.postDelayed({
                        owlApi.getMealPrice(currentPriceId,selectedCount,object : ApiClient.ApiCallback<FinalPrice> {
                            override fun onApiResponse(result: FinalPrice?) {
                                if (result != null) {
                                    binding.tvAmount.text = (result.data.toDouble() / 100).toString()
                                }
                            }

                            override fun onApiFailure(code: Int, message: String?) {
                            }
                        })
                    }, 1000)
                    //给定的云机id给定的集合里
                    this.phoneIds.add(this.phoneId)
                }

            }
        }

        // Even pages use the first drawable set and odd pages the second. The pay-method click
        // handlers repeat the same parity rule.
        if(currentPackage%2==0){
            binding.rlPayAli.setBackgroundResource(R.drawable.bg_package_system_select)
            binding.ivSelectWx.setBackgroundResource(R.mipmap.ic_system_select)
            binding.ivSelectAli.setBackgroundResource(R.mipmap.ic_system_select)
        }else{
            binding.ivSelectWx.setBackgroundResource(R.mipmap.ic_system_select_2)
            binding.ivSelectAli.setBackgroundResource(R.mipmap.ic_system_select_2)
            binding.rlPayAli.setBackgroundResource(R.drawable.bg_package_system_select1)
        }
        // Created here and not earlier, because getCurrentMealInfo and the duration callbacks rely
        // on this adapter.
        packageDurationAdapter = PackageDurationAdapter(this,true,currentPackage)
        binding.recyclerPackageDuration.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerPackageDuration.adapter = packageDurationAdapter
        // durationList is still empty here. The real durations come from getCurrentMealInfo two
        // lines below.
        this.packageDurationAdapter.update(durationList)//更新时长列表
        initAgreement()
        // Runs last so the adapter and the binding exist. It also sets currentPriceId before any
        // delayed price request posted above fires.
        getCurrentMealInfo()
    }
}
