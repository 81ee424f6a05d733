/*
 * Shows the duration and price options of one package and opens PayConfirmActivity for the chosen
 * price. onViewCreated reads the package index and a JSON-encoded package list from the arguments,
 * then sets up a 3-column DurationAdapter. It styles the buy button by the index's parity and
 * loads the current package's prices. The adapter reports choices through onDurationSwitch, which
 * updates currentPriceId. The buy button reads that id to build the payment extras.
 */
package com.zenrivan.android.ui.pay

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.DurationAdapter
import androidx.recyclerview.widget.GridLayoutManager
import api.ApiClient
import app.binding.CustomizedPackageItemBinding
import com.solbelio.android.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.ui.base.BaseFragment
import com.umeng.analytics.MobclickAgent

/**
 * 套餐子 item
 */
class CustomizedPackageItemFragment : BaseFragment(), DurationSwitchListener {
    private lateinit var binding: CustomizedPackageItemBinding
    private lateinit var buyCloudMobileAdapter: DurationAdapter
    private var dataList: List<MealInfoItem> = arrayListOf()

    /**
     * Time of the last payment-screen launch, used to ignore repeated taps.
     */
    private var mExitTime = 0L
    /**
     * Set to the first price by getCurrentMealInfo and replaced whenever the DurationAdapter
     * reports a switch.
     */
    private var currentPriceId: Long = 0L
    private var currentPackage = 0
    private lateinit var owlApi: ApiClient
    private val handler = Handler(Looper.getMainLooper())

    private fun getCurrentMealInfo() {
        // No list in the arguments leaves the grid empty and currentPriceId at 0.
        if (dataList.isEmpty()) {
            return
        }
        val currentItem = dataList[currentPackage]
        buyCloudMobileAdapter.update(currentItem.mealPriceList)
        // Preselects the first price, so the package must have at least one price.
        currentPriceId = currentItem.mealPriceList[0].priceId
    }

    override fun initListener() {
        super.initListener()
        binding.tvBuyNow.setOnClickListener {
            // Taps within 1000 ms of the previous launch are ignored. mExitTime is updated only
            // after startActivity, so the first tap always passes.
            if (System.currentTimeMillis() - mExitTime > 1000) {
                val intent = Intent(context, PayConfirmActivity::class.java)
                val currentItem = dataList[currentPackage]
                val currentPrice =
                    currentItem.mealPriceList.filter { it.priceId == currentPriceId }[0]
                intent.putExtra("specId", currentItem.specId)
                intent.putExtra("priceId", currentPriceId)
                intent.putExtra("name", currentItem.specName)
                intent.putExtra("duration", currentPrice.duration)
                //规格
                val spec =
                    "${currentItem.cpuCoreStr}、${currentItem.memoryStr}、${currentItem.storageStr}、${currentItem.systemVersionStr}"
                intent.putExtra("config", spec)
                // buyPrice is treated as hundredths; for example, 1990 becomes "19.9".
                intent.putExtra("price", (currentPrice.buyPrice.toDouble() / 100).toString())
                // The discount steps are sent as JSON only when there is at least one, so the
                // extra is absent otherwise.
                if (currentPrice.discountStepList?.isNotEmpty() == true) {
                    intent.putExtra("discountStepList", Gson().toJson(currentPrice.discountStepList))
                }

                // Records the package name and duration as an analytics event before the screen
                // opens.
                val map = mutableMapOf<String, Any?>()
                map["yunjiguige"] = currentItem.specName
                map["yunjitaocan"] = currentPrice.duration
                MobclickAgent.onEventObject(requireActivity(), "goumaiyunji", map)
                startActivity(intent)
                mExitTime = System.currentTimeMillis()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomizedPackageItemBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDurationSwitch(currentPriceId: Long) {
        this.currentPriceId = currentPriceId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 for a missing key, so a missing index means the first package.
        currentPackage = arguments?.getInt("currentPackage") ?: 0
        val listData = arguments?.getString("dataList")
        if (!listData.isNullOrEmpty()) {
            // The TypeToken keeps the List element type, which Gson needs to build MealInfoItem
            // objects rather than generic maps.
            val type = object : TypeToken<List<MealInfoItem>>() {}.type
            val gson = Gson()
            dataList = gson.fromJson(listData, type)
        }

        owlApi = ApiClient(requireActivity())
        // The fragment is passed as the DurationSwitchListener, so duration taps come back through
        // onDurationSwitch.
        buyCloudMobileAdapter = DurationAdapter(this, currentPackage)
        val gridLayoutManager = GridLayoutManager(context, 3)
        binding.recyclerPackageDuration.layoutManager = gridLayoutManager
        binding.recyclerPackageDuration.adapter = buyCloudMobileAdapter
        // Even package indexes get the first button style and odd ones the second.
        if (currentPackage % 2 == 0) {
            binding.tvBuyNow.background =
                requireActivity().getDrawable(R.drawable.buy_mobile_button1)
        } else {
            binding.tvBuyNow.background =
                requireActivity().getDrawable(R.drawable.buy_mobile_button2)
        }
        // Runs after the adapter is created, because it fills the adapter and sets the initial
        // price id.
        getCurrentMealInfo()
    }
}
