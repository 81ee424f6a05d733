/*
 * Shows one pre-order's details and lets the user pay for it through Alipay. When the view is
 * built, it fills the fields from the order, starts a countdown from the order's remaining
 * seconds, and makes the countdown text the pay button. A tap asks the server for an order string
 * through doBuyInfo, and payV2 hands that string to the Alipay SDK on a worker thread. The result
 * comes back through mHandler to handlePaymentResult. The countdown timer owns canBuy: ticks set
 * it and the finish clears it. setPayStatus must run before the view is created to affect the
 * layout.
 */
package com.zenrivan.android.ui.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.R

import com.alipay.sdk.app.PayTask
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.buy.BuyDataItem
import com.zenrivan.android.api.model.buy.PreOrderItem
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.IMemberEvent
import com.xw.helper.utils.MLog

import app.binding.FragmentPayDetailBinding

import api.ApiClient as OwlApi

import app.core.AppUtils
import app.core.PhoneUtils

/**
 * The primary constructor puts the given order into the arguments bundle, so the fragment reads it
 * back the same way whichever constructor built it.
 */
class FragmentPayDetail(private val owlApi: OwlApi, preOrderItem: PreOrderItem?, private val iMemberEvent: IMemberEvent?) : BaseFragment(){

    /**
     * The one the system calls on re-creation (rotation, process restore); the order comes back
     * with the arguments.
     */
    constructor() : this(OwlApi(OwlApplication.appContext), null, null)

    /**
     * Runs for both constructors; with the no-arg one it stores null, and the system then replaces
     * the arguments with the saved ones.
     */
    init { arguments = Bundle().apply { putSerializable("preOrderItem", preOrderItem) } }
    /**
     * Reads the arguments on every access; if the stored order is null, the cast throws on first
     * use.
     */
    private val preOrderItem get() = requireArguments().getSerializable("preOrderItem") as PreOrderItem

    /**
     * The default -1 falls into the else branch in onCreateView, so the countdown and steps stay
     * visible unless setPayStatus chose otherwise.
     */
    private var payStatus: Int? = -1
    lateinit var binding: FragmentPayDetailBinding
    /**
     * Stays false until the timer's first tick and goes false again when it finishes; the pay tap
     * checks it.
     */
    var canBuy = false // 订单是否可以继续购买
    private var nowPreOrderItem: PreOrderItem? = null
    /**
     * Kept so onDestroyView can cancel the running timer.
     */
    private var countDownTimer: CountDownTimer? = null

        /**
         * Bound to the main looper so a result posted from the payment worker thread updates the
         * UI on the UI thread; only what == 1 is treated as a payment result.
         */
        private val mHandler: Handler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    val resultMap = msg.obj as Map<String, String>
                    handlePaymentResult(resultMap) // 处理支付结果
                } else {
                    super.handleMessage(msg)
                }
            }
        }

    /**
     * The server reply is the order string for the SDK; an empty reply is dropped without any
     * message, and a failure shows the server's message.
     */
    private fun doBuyInfo(item: BuyDataItem) {
        owlApi.getBuyInfo(item.traceId, item.finalPrice, item.activationType, AppUtils.getVersionCode(requireActivity()), object : OwlApi.ApiCallback<String> {
            override fun onApiResponse(data: String) {
                if (data.isNotEmpty()) {
                    payV2(data)
                }
            }
            override fun onApiFailure(code: Int, message: String) {
                showToast(message)
            }
        })
    }

        /**
         * Called from the timer's onFinish; replaces the countdown text so the same view now shows
         * the expired message.
         */
        private fun handleCountdownFinish() {
            // 倒计时结束的处理逻辑
            canBuy = false
            binding.tvCountdown.setText("订单失效，请重新下单")
            showToast("订单失效，请重新下单")
        }

        private fun handleOrderExpired() {
            // 订单失效的处理逻辑
            showToast("订单失效，请重新下单")
        }

        /**
         * Only resultStatus decides the outcome; a missing key gives null, which takes the else
         * branch.
         */
        private fun handlePaymentResult(map: Map<String, String>) {
            val resultStatus: Any? = map["resultStatus"]
            val result: Any? = map["result"]
            val memo: Any? = map["memo"]

            MLog.i("resultStatus : $resultStatus")
            // The result can arrive after the fragment has left its activity, and requireActivity
            // would then throw.
            if (!isAdded) return
            when (resultStatus) {
                "9000" -> {
                    Toast.makeText(requireActivity(), "支付成功", Toast.LENGTH_SHORT).show()
                    // Only status "9000" leaves this screen, by opening MainActivity.
                    startActivity(Intent(requireActivity(), MainActivity::class.java))
                }
                "8000" -> Toast.makeText(requireActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show()
                "4000" -> Toast.makeText(requireActivity(), "支付失败", Toast.LENGTH_SHORT).show()
                "5000" -> Toast.makeText(requireActivity(), "重复请求", Toast.LENGTH_SHORT).show()
                "6001" -> Toast.makeText(requireActivity(), "支付取消", Toast.LENGTH_SHORT).show()
                "6002" -> Toast.makeText(requireActivity(), "网络连接出错", Toast.LENGTH_SHORT).show()
                "6004" -> Toast.makeText(requireActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(requireActivity(), "支付出现错误", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Looks the package up by name; NameNotFoundException is the not-installed answer.
         */
        private fun isAlipayInstalled(): Boolean {
            val packageManager: PackageManager = requireActivity().packageManager
            return try {
                packageManager.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new thread and
         * posts its map to mHandler; the true argument lets the SDK show its own loading UI.
         */
        private fun payV2(orderInfo: String) {
            val payRunnable = Runnable {
                val alipay = PayTask(requireActivity())
                val result = alipay.payV2(orderInfo, true)
                MLog.i("AlipaySdkApiHelper.Pay res=".plus(result))
                val msg = Message()
                msg.what = 1 // 支付结果消息标识
                msg.obj = result // 支付结果数据
                mHandler.sendMessage(msg)
            }
            Thread(payRunnable).start()
        }

        /**
         * Guarded by isAdded because it is also called from network callbacks that may return
         * after detach.
         */
        private fun showToast(message: String) {
            if (isAdded) {
                Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            binding = FragmentPayDetailBinding.inflate(inflater, container, false)
            binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)

            binding.toolbar.setNavigationOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
            nowPreOrderItem = preOrderItem

            binding.tvOrderNum.text = preOrderItem.traceId.toString()
            binding.tvOrderTime.text = preOrderItem.createTime.toString()
            MLog.i("payStatus:  ".plus(payStatus))
            // Statuses 0, 2, 3 and 4 hide the countdown and steps; anything else shows them, for
            // example 1, null or the default -1.
            when (payStatus) {
                0,2,3,4 -> {
                    binding.tvCountdown.visibility = View.GONE
                    binding.layoutStep.visibility = View.GONE
                }
                else -> {
                    binding.tvCountdown.visibility = View.VISIBLE
                    binding.layoutStep.visibility = View.VISIBLE
                }
            }
            when (preOrderItem.payStatus) {
                0 -> binding.tvOrderState.text = "支付成功"
                1 -> binding.tvOrderState.text = "待支付"
                2 -> binding.tvOrderState.text = "支付超时"
                3 -> binding.tvOrderState.text = "支付取消"
                4 -> binding.tvOrderState.text = "已退款"
                else -> binding.tvOrderState.text = "未知状态"
            }
            when (preOrderItem.activationType) {
                1 -> binding.tvOrderType.text = "购买激活"
                2 -> binding.tvOrderType.text = "续费"
                3 -> binding.tvOrderType.text = "升级"
                else -> binding.tvOrderType.text = "未知状态"
            }

            binding.tvPhoneType.text = preOrderItem.specName
            if (preOrderItem.durationMinute != null) {
                binding.tvOrderDays.text = preOrderItem.durationMinute?.let { PhoneUtils.formatDurationCompact(it) }
            }
            if (preOrderItem.finalPrice != null) {
                // Prices are handled as hundredths: 1990 gives 19.9元 here, with no fixed decimals,
                // while the lines below format to two places and show 0.00 when the value is null.
                binding.tvPrice.text = preOrderItem.finalPrice?.toDouble()?.div(100).toString()  + "元"
            }
            binding.tvDiscountPrice.text = java.lang.String.format(
                "%.2f",
                preOrderItem.discountPrice?.toDouble()?.div(100) ?: 0.0
            ) + " 元"
            binding.tvNum.text = preOrderItem.actualBuyNum.toString()
            binding.tvTotalPrice.text = java.lang.String.format(
                "%.2f",
                preOrderItem.finalPrice?.toDouble()?.div(100) ?: 0.0
            ) + " 元"
            if(preOrderItem.memberDiscountGranularity == null){
                binding.tvMemberDiscount.text = "无"
            }else{
                binding.tvMemberDiscount.text = preOrderItem.memberDiscountGranularity.toString() + "%"
            }
            if(preOrderItem.buyNumDiscount == null){
                binding.tvNumDiscount.text = "无"
            }else{
                binding.tvNumDiscount.text = preOrderItem.buyNumDiscount.toString() + "%"
            }

            // The timer closes over this local counter and does not use millisUntilFinished. With
            // 125 seconds the timer runs 125000 ms, and the first tick drops the counter to 124,
            // giving 02:04. A null value makes a zero-length timer, so it finishes without canBuy
            // ever becoming true.
            var remainingTimeInSeconds = preOrderItem.remainSeconds
            val timer = object : CountDownTimer(remainingTimeInSeconds?.times(1000) ?: 0L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    remainingTimeInSeconds = remainingTimeInSeconds?.minus(1)
                    val minutes = (remainingTimeInSeconds ?: 0L) / 60
                    val seconds = (remainingTimeInSeconds ?: 0L) % 60
                    val time = String.format("%02d:%02d", minutes, seconds)
                    binding.tvCountdown.setText("倒计时：$time 继续支付")
                    canBuy = true
                }

                override fun onFinish() {
                    handleCountdownFinish() // 倒计时结束时的处理逻辑
                }
            }
            timer.start()
            countDownTimer = timer

            // Paying needs both an installed Alipay and a live countdown; null order fields are
            // sent as 0.
            binding.tvCountdown.setOnClickListener {
                // 支付点击事件
                val isAlipayInstalled = isAlipayInstalled()
                if (isAlipayInstalled) {
                    if(canBuy){
                        val item = BuyDataItem(
                            preOrderItem.traceId ?: 0,
                            preOrderItem.finalPrice ?: 0,
                            preOrderItem.activationType ?: 0
                        )
                        doBuyInfo(item)
                    }else{
                        handleOrderExpired() // 处理订单失效的逻辑
                    }
                    // 支付宝已安装，可进行支付操作
                } else {
                    showToast("未安装支付宝，请安装后重试")
                    // 支付宝未安装，提示用户安装支付宝
                }

            }
            return binding.root
        }
        /**
         * Cancelling here stops later ticks and the finish from writing to a view that no longer
         * exists or changing canBuy.
         */
        override fun onDestroyView() {
            countDownTimer?.cancel()
            countDownTimer = null
            super.onDestroyView()
        }
        /**
         * onCreateView reads this value only once, so a call made after the view exists changes
         * nothing until the view is rebuilt.
         */
        fun setPayStatus(payStatus: Int) {
            this.payStatus = payStatus
        }


}
