/*
 * Shows the renewal price options for one product configuration and turns the chosen option into a
 * pre-order that is passed to the payment screen. On creation the fragment fills the header from
 * constructor values, connects ProductSecondInfoNewAdapter to a fragment-scoped SharedViewModel,
 * and requests the price list for configurationId. When the adapter reports a price through
 * onPriceItemSelected, a pre-order is created for that price and the phones in phoneIdList, and
 * the response is kept in newData. The pay button reads newData, so payment can only open after a
 * pre-order call has succeeded.
 */
package com.zenrivan.android.ui.mine.renew

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.buy.PreOrderItem
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.pay.OnItemSelectedListener
import com.zenrivan.android.ui.pay.PayDetailActivity
import com.zenrivan.android.ui.pay.SharedViewModel
import com.xw.helper.utils.MLog
import databinding.FragmentRenewToOrderBinding
import api.ApiClient as OwlApi

/**
 * All inputs come through the constructor: the API client, the configuration to price, the labels
 * shown in the header and the ids of the phones being renewed.
 */
class FragmentRenewToOrder(
    private val owlApi: OwlApi,
    private val iMemberEvent: IMemberEvent,
    private var configurationId: Long,
    private var productName: String,
    private val phoneIdList: LongArray,
    private var sellMeal: String,
) : BaseFragment(), OnItemSelectedListener {

    private lateinit var binding: FragmentRenewToOrderBinding
    /**
     * viewModels() scopes this SharedViewModel to the fragment, and the adapter receives the same
     * instance, so values it changes reach the observers set up in onCreateView.
     */
    private val sharedViewModel: SharedViewModel by viewModels()

    private lateinit var productSecondInfoAdapter: ProductSecondInfoNewAdapter

    /**
     * Copied from configurationId at the end of onCreateView and passed as the configuration to
     * createPreOrder.
     */
    private var nowConfigurationId = 0L
    /**
     * Trace id of the latest successful pre-order, or 0 when the response carries none.
     */
    private var nowTraceId = 0L

    /**
     * Latest successful pre-order; it stays null until createPreOrder succeeds, and the pay button
     * checks it to decide whether to open payment.
     */
    private var newData : PreOrderItem ?= null

    /**
     * finalPrice and lastTime mirror the price and remaining seconds of the latest pre-order,
     * falling back to 0 when the response leaves them null.
     */
    private var finalPrice: Long = 0L
    private var lastTime: Long = 0L

    /**
     * Loads the price list and product name into the adapter; a non-positive id such as 0 sends no
     * request and only writes a log line.
     */
    private fun handleSecondProductSelection(configurationId: Long) {
        if (configurationId > 0) {
            owlApi.getBuyInfoByProduct(configurationId, object : OwlApi.ApiCallback<BuyInfoByPhoneResult> {
                override fun onApiResponse(response: BuyInfoByPhoneResult) {
                    // The whole adapter list is replaced with response.data.priceList.
                    productSecondInfoAdapter.setDataInfoList(response.data.priceList)
                    productSecondInfoAdapter.setProductName(productName)
                }

                override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                    MLog.i("getBuyInfoByProduct: $errorCode $errorMessage")
                }
            })
        } else {
            MLog.i("Configuration list is empty")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentRenewToOrderBinding.inflate(inflater, container, false)

        // A vertical, non-reversed list for the price options.
        val gridLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        productSecondInfoAdapter = ProductSecondInfoNewAdapter(requireActivity(), sharedViewModel, this)
        binding.productList.layoutManager = gridLayoutManager
        binding.productList.adapter = productSecondInfoAdapter

        binding.productNameText.text = productName
        binding.sellMealText.text = sellMeal

        // A change to any of these three shared values redraws every price row.
        sharedViewModel.isFirstIcon.observe(requireActivity()) {
            productSecondInfoAdapter.notifyDataSetChanged()
        }
        sharedViewModel.sharedStringFirst.observe(requireActivity()) {
            productSecondInfoAdapter.notifyDataSetChanged()
        }
        sharedViewModel.sharedStringSecond.observe(requireActivity()) {
            productSecondInfoAdapter.notifyDataSetChanged()
        }

        binding.backButton.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        binding.payButton.setOnClickListener {
            // With no pre-order yet, nothing opens and a toast is posted to the main looper
            // instead.
            if (newData == null) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(requireActivity(), "请选择天数。。。", Toast.LENGTH_SHORT).show()
                }
            } else {
                val intent = Intent(context, PayDetailActivity::class.java)
                val gson = Gson()
                val value = newData
                // The pre-order is passed to PayDetailActivity as a Gson JSON string under
                // "preOrderItem", with "newPayStatus" set to -1.
                val jsonValue = gson.toJson(value)
                intent.putExtra("preOrderItem", jsonValue)
                intent.putExtra("newPayStatus", -1)
                startActivity(intent)
            }
        }

        // nowConfigurationId is read only in onPriceItemSelected, which runs after a user tap, so
        // assigning it after this request starts is early enough.
        handleSecondProductSelection(configurationId)

        nowConfigurationId = configurationId

        return binding.root
    }

    /**
     * Phone selections do nothing on this screen.
     */
    override fun onItemSelected(phone: Phone, isLongClick: Boolean) {
    }

    //商品选择后，点击二级列表，选择对应的天数后,返回所需各种数据
    override fun onPriceItemSelected(configItemId: Long) {
        MLog.i("onPriceItemSelected $configItemId")
        // The chosen id is stored in the shared view model before the request, so it stays stored
        // even if the pre-order later fails.
        sharedViewModel.finalPriceId.value = configItemId

        // Each tap sends a new pre-order request, and every successful response overwrites
        // newData, so the pay button sends whichever response arrived last.
        owlApi.createPreOrder(
            nowConfigurationId,
            configItemId,
            phoneIdList,
            object : OwlApi.ApiCallback<PreOrderItem> {
                override fun onApiResponse(data: PreOrderItem) {
                    newData = data
                    finalPrice = data.finalPrice ?: 0
                    lastTime = data.remainSeconds ?: 0
                    nowTraceId = data.traceId ?: 0
                }

                // On failure newData keeps its previous value, either null or an earlier
                // pre-order, and only a toast is shown.
                override fun onApiFailure(errorCode: Int, errorMessage: String) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            context,
                            "数据失败,不能进入订单详情页",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            })
    }

    /**
     * Configuration picks do nothing here, because the configuration is fixed by the constructor.
     */
    override fun onConfigItemSelected(configurationId: Long) {
    }

    override fun onItemSelected(cloudPhoneItem: CloudPhoneItem, isLongClick: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(fileDataItem: FileDataItem, isLongClick: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(appListRecord: AppListRecord, isLongClick: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(appListDataItem: AppListDataItem, isLongClick: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(fileDataItemSecond: FileDataItemSecond, isLongClick: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(appListDataItem: ApkFileInfo, isLongClick: Boolean) {
        TODO("Not yet implemented")
    }
    override fun onItemSelectedCountChanged(count: Int) {
        TODO("Not yet implemented")
    }

}
