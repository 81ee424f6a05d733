/*
 * Looks up redeem codes and spreads the number of phones they grant across cloud phones held in
 * the shared companion dataList, then submits the redemption. Codes come from the launching
 * intent, or from the search field when type is 0. getCodeInfo sets specId and redeemNum and
 * empties dataList. The row callback and the +/- buttons keep the sum of item totals at or below
 * redeemNum. Confirm calls renew only when that sum equals redeemNum. Because dataList outlives
 * any instance, onResume re-renders it and onDestroy clears it.
 */
package com.zenrivan.android.ui.exchange

import adapters.CloudPhoneAdapter2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClient
import api.LoginPrefs
import app.binding.ActivityExchangeBinding
import app.core.AppUtils
import app.core.showToast
import com.solbelio.android.R
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.mine.renew.ExchangeInfo
import org.greenrobot.eventbus.EventBus

class ExchangeActivity : AutoSizeActivity() {
    private lateinit var binding: ActivityExchangeBinding

    private lateinit var owlApi: ApiClient

    /**
     * Number of phones the looked-up codes cover; it stays 0 until a lookup succeeds, so no
     * increment is possible before then.
     */
    private var redeemNum = 0
    /**
     * -1 means no lookup has succeeded yet, and the add button ignores clicks while it stays -1.
     */
    private var specId = -1

    private lateinit var adapter: CloudPhoneAdapter2

    /**
     * Codes that renew submits. They are seeded from the intent and replaced by searched codes
     * only when type is 0.
     */
    private val codeList = mutableListOf<String>()

    companion object {
        // Lives in the companion object, so it is shared and survives between instances. Each
        // item's total is how many redemptions go to that phone.
        var dataList = mutableListOf<CloudPhoneItem>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExchangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this)
        val type = intent.getIntExtra("type", 0)
        val exchange = intent.getStringExtra("exchange").toString()
        // Codes are one per line and blank lines are dropped, e.g. "A\n\n B " gives [A, B].
        val exchangeCodeList = exchange.split("\n")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        codeList.addAll(exchangeCodeList)
        // Type 0 shows the editable search row prefilled with the raw text. Any other type hides
        // it, so only the intent's codes are used.
        if (type == 0) {
            binding.etCode.setText(exchange)
            binding.searchRl.visibility = View.VISIBLE
        } else {
            binding.searchRl.visibility = View.GONE
        }

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (binding.etCode.text.isNullOrEmpty()) {
                    binding.ivClear.visibility = View.GONE
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                }
            }

        })

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvAddCloudExchange.setOnClickListener {
            if (specId != -1) {
                // Opens the picker only with spare capacity, e.g. redeemNum 5 with totals 2+3
                // toasts, while totals of 2 pass size 3.
                if (getTotalCount() == redeemNum) {
                    val string = getString(R.string.str_renew_phone_tips)
                    showToast(this, string)
                    return@setOnClickListener
                }
                val intent = Intent(this, ExchangeSelectCloudListActivity::class.java)
                intent.putExtra("size", redeemNum - getTotalCount())
                intent.putExtra("specId", specId)
                startActivity(intent)
            }
        }
        // 加
        binding.tvAddCount.setOnClickListener {
            allPlusOne(this)
        }
        // 减
        binding.tvMinusCount.setOnClickListener {
            allMinusOne(this)
        }

        // 确认续费
        binding.tvConfirm.setOnClickListener {
            // Requires at least one phone and an exact match, e.g. redeemNum 4 with totals 1+2 is
            // refused.
            if (dataList.size > 0 && redeemNum == getTotalCount()) {
                renew()
            } else {
                showToast(this, "续费云机数量不能小于可兑换云机数量")
            }

        }


        binding.ivClear.setOnClickListener {
            binding.etCode.text?.clear()
        }

        // Delete removes the row. Otherwise the row's total is raised by one only while the sum is
        // below redeemNum. Either way the list and the total label are refreshed.
        adapter = CloudPhoneAdapter2(this, dataList) { delete, item, position ->
            // 删除
            if (delete) {
                dataList.removeAt(position)
            } else {
                val totalCount = getTotalCount()
                if (totalCount < redeemNum) {
                    item.total += 1
                } else {
                    showToast(this, "可分配云机数量不足")
                }
            }
            adapter.notifyDataSetChanged()
            val renewSelectTotalTv =
                getString(R.string.str_renew_cloud_mobile) + "（" + getTotalCount() + "）"
            binding.renewSelectTotalTv.text = renewSelectTotalTv
        }


        binding.searchTv.setOnClickListener {
            val text = binding.etCode.text.toString()
            if (text.length > 0) {
                val exchangeCodeList = text.split("\n")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                // A search re-splits the field's text the same way and runs a new lookup.
                getCodeInfo(exchangeCodeList)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        Log.e("Exchange", "兑换码数量" + codeList.size)
        // Initial lookup with the codes from the intent.
        getCodeInfo(exchangeCodeList)
    }


    /**
     * 获取兑换码信息
     * */
    private fun getCodeInfo(exchangeCodeList: List<String>) {
        // A null result is ignored silently. On success, dataList is emptied, so allocations made
        // against an earlier lookup are dropped before specId and redeemNum change.
        owlApi.getRedeemCodeInfo(exchangeCodeList, object : ApiClient.ApiCallback<ExchangeInfo> {
            override fun onApiResponse(data: ExchangeInfo?) {
                if (data == null) {
                    return
                }
                // Only in search mode do the queried codes become the ones renewed.
                if (intent.getIntExtra("type", 0) == 0) {
                    codeList.clear()
                    codeList.addAll(exchangeCodeList)
                }
                showToast(this@ExchangeActivity, "查询成功")
                dataList.clear()
                adapter.notifyDataSetChanged()
                val convertMinutesToDHM = convertMinutesToDHM(data.durationMinute)
                specId = data.specId.toInt()
                binding.tvName.text = data.specName + getString(R.string.str_set_menu)
                binding.tvTime.text = convertMinutesToDHM
                binding.tvNum.text = data.redeemNum.toString() + "台"
                redeemNum = data.redeemNum
            }

            override fun onApiFailure(code: Int, response: String?) {
                runOnUiThread {
                    showToast(this@ExchangeActivity, response ?: "查询失败")
                }
            }

        })
    }

    /**
     * 获取选择的总数
     * */
    private fun getTotalCount(): Int {
        // Sum of all item totals; 0 when dataList is empty.
        var total = 0
        dataList.forEach {
            total += it.total
        }
        return total
    }

    /**
     * 分配数量全部加1
     * */
    private fun allPlusOne(activity: Activity) {
        var tips = false
        // The sum is rechecked before each item, so increments go in list order until redeemNum is
        // reached. With redeemNum 5 and three items at 1 (sum 3), the first two rise to 2, the
        // third stays at 1, and the toast shows.
        dataList.forEach {
            if (getTotalCount() < redeemNum) {
                it.total += 1

            } else {
                tips = true
            }
        }
        if (tips) {
            showToast(activity, "已全部分配完成，可分配云机数量不足")
        }
        adapter.notifyDataSetChanged()
        val renewSelectTotalTv =
            getString(R.string.str_renew_cloud_mobile) + "（" + getTotalCount() + "）"
        binding.renewSelectTotalTv.text = renewSelectTotalTv
    }

    /**
     * 分配数量全部减1
     * */
    private fun allMinusOne(activity: Activity) {
        var tips = false

        // Each total has a floor of 1, so items already at 1 are left as they are and trigger the
        // toast.
        dataList.forEach {
            if (it.total > 1) {
                it.total -= 1
            } else {
                tips = true
            }
        }
        if (tips) {
            showToast(activity, "已是最小值")
        }
        adapter.notifyDataSetChanged()
        val renewSelectTotalTv =
            getString(R.string.str_renew_cloud_mobile) + "（" + getTotalCount() + "）"
        binding.renewSelectTotalTv.text = renewSelectTotalTv
    }

    /**
     * 续费
     * */
    private fun renew() {
        // Maps phoneId as Long to its total. Items with a null phoneId are skipped, and a repeated
        // phoneId keeps the last item's total.
        val map = mutableMapOf<Long, Int>()
        dataList.forEach {
            if (it.phoneId != null) {
                map[it.phoneId!!.toLong()] = it.total
            }
        }
        Log.e("Exchange", "兑换码数量" + codeList.size)
        owlApi.redeemCodesToPhones(
            AppUtils.getVersionCode(this),
            LoginPrefs.getInstance().getMemberId(this),
            codeList,
            map,
            object : ApiClient.ApiCallback<BaseResult> {
                override fun onApiResponse(data: BaseResult?) {
                    runOnUiThread {
                        if (data != null) {
                            // Code 0 posts MessageEvent(4) and closes the screen. Any other code
                            // shows a failure toast. A null body does nothing.
                            if (data.code == 0) {
                                showToast(this@ExchangeActivity, "兑换成功")
                                EventBus.getDefault().post(MessageEvent(4))
                                finish()
                            } else {
                                showToast(this@ExchangeActivity, "兑换失败")
                            }
                        }
                    }
                }

                override fun onApiFailure(code: Int, response: String?) {
                    runOnUiThread {
                        showToast(this@ExchangeActivity, response ?: "兑换失败")
                    }
                }

            })
    }


    /**
     * Splits minutes into days, hours and minutes and drops zero parts. For example, 1565 gives 1
     * day with 125 left, i.e. 2 hours and 5 minutes, so "1天2小时5分钟". 60 gives "1小时". 0 gives "0分钟"
     * because an empty result always gets a minutes part. Negative input throws.
     */
    fun convertMinutesToDHM(minutes: Int): String {
        if (minutes < 0) {
            throw IllegalArgumentException("分钟数不能为负数")
        }
        val days = minutes / (24 * 60)
        val remainingMinutesAfterDays = minutes % (24 * 60)
        val hours = remainingMinutesAfterDays / 60
        val remainingMinutes = remainingMinutesAfterDays % 60

        val result = mutableListOf<String>()
        if (days > 0) {
            result.add("$days" + "天")
        }
        if (hours > 0) {
            result.add("$hours" + "小时")
        }
        if (remainingMinutes > 0 || result.isEmpty()) {
            result.add("$remainingMinutes" + "分钟")
        }
        return result.joinToString("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared list so the next instance starts with no allocations.
        dataList.clear()
    }

    override fun onResume() {
        super.onResume()
        // Re-renders because the shared dataList may have changed while another screen was in
        // front.
        adapter.notifyDataSetChanged()
        val renewSelectTotalTv =
            getString(R.string.str_renew_cloud_mobile) + "（" + getTotalCount() + "）"
        binding.renewSelectTotalTv.text = renewSelectTotalTv
    }
}
