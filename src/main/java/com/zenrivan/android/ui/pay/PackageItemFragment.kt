/*
 * Shows one package from a JSON list passed in the arguments: its specs, how many apps it
 * supports, a grid of durations and a total price. The user picks a count from 1 to 100 and opens
 * a payment confirmation screen. onViewCreated reads the arguments, builds the API client and the
 * duration adapter, then fills the views through getCurrentMealInfo, which also selects the first
 * price. Duration switches arrive through onDurationSwitch and count edits through a text watcher;
 * both call updateFinal, which asks the server for the price after a one second pause and writes
 * it into the total. The buy button reads the same currentPriceId and shown total.
 */
package com.zenrivan.android.ui.pay

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager

import app.binding.PackageItemBinding

import adapters.DurationAdapter

import api.ApiClient

import com.solbelio.android.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.api.model.buy.FinalPrice
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.api.model.buy.PriceListItem
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.main.CloudSupportAppActivity
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList

class PackageItemFragment : BaseFragment(), DurationSwitchListener {

    /**
     * Time of the last accepted buy tap; taps less than 1000 ms after it are ignored.
     */
    private var mExitTime: Long = 0   //防止快速点击带来的重复请求
    /**
     * Index into dataList; its parity also picks one of two background styles.
     */
    private var currentPackage = 0 //当前的tab索引
    private lateinit var owlApi: ApiClient //API类
    private lateinit var binding: PackageItemBinding
    private var dataList: List<MealInfoItem> = ArrayList()   //套餐内数据
    /**
     * The buy button looks this id up in the current package's mealPriceList and takes the first
     * match, so it must equal one of that list's priceIds.
     */
    private var currentPriceId: Long = 0
    /**
     * Full price list of the current package, kept so the expand button can show all of it again.
     */
    private var durationList: List<PriceListItem> = ArrayList()
    //价格列表recyclerView适配器
    private lateinit var buyCloudMobileAdapter: DurationAdapter
    /**
     * Bound to the main looper so the delayed price query runs on the UI thread and may touch
     * views; removeCallbacksAndMessages(null) on it clears only this fragment's pending query.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * With an empty dataList nothing is filled and the views keep their layout defaults; otherwise
     * currentPackage must be a valid index and mealPriceList must have at least one entry.
     */
    private fun getCurrentMealInfo() {
        if (dataList.isNotEmpty()) {
            dataList[currentPackage].run {
                binding.tvCpu.text = cpuCoreStr
                binding.tvRun.text = memoryStr
                binding.tvCache.text = storageStr
                binding.tvSystem.text = systemVersionStr
                // A null or empty feature hides the description line instead of showing a blank
                // one.
                if (feature == null || feature.isEmpty()) {
                    binding.tvDesc.visibility = View.GONE
                } else {
                    binding.tvDesc.text = dataList[currentPackage].feature
                    binding.tvDesc.visibility = View.VISIBLE
                }

                if (supportedAppDtos != null && supportedAppDtos.isNotEmpty()) {
                    binding.llSupport.visibility = View.VISIBLE
                    binding.tvSupportApps.text = "支持${supportedAppDtos.size}个应用"
                } else {
                    binding.llSupport.visibility = View.GONE
                }
                //更新适配器数据
                durationList = mealPriceList
                buyCloudMobileAdapter.update(mealPriceList)
                //设置总价格
                binding.tvTotal.text = (finalPrice.toDouble() / 100).toString()
                // Selects the first duration by default, matching what the total above was set
                // from.
                currentPriceId = mealPriceList[0].priceId
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.tvBuyNow.setOnClickListener {
            if (System.currentTimeMillis() - mExitTime > 1000L) {
                // The input filter only lets through counts from 1 to 100, so a non-empty field is
                // always a usable count.
                if (binding.etNumber.text?.isEmpty() == true) {
                    Toast.makeText(context, "请先选择购买数量", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val intent = Intent(context, PayConfirmActivity::class.java)
                    .apply {
                        dataList[currentPackage].let {
                            val priceInfo =
                                it.mealPriceList.filter { item -> item.priceId == currentPriceId }[0]
                            putExtra("specId", it.specId)
                            putExtra("priceId", currentPriceId)
                            putExtra("name", it.specName)
                            putExtra("duration", priceInfo.duration)
                            putExtra(
                                "config",
                                it.cpuCoreStr + "、" + it.memoryStr + "、" + it.storageStr + "、" + it.systemVersionStr
                            )
                            putExtra("number", binding.etNumber.text.toString())
                            // Unit price converted from cents; "final" below passes the total as
                            // displayed, either the initial one or the last server answer.
                            putExtra("price", (priceInfo.buyPrice.toDouble() / 100).toString())
                            putExtra("final", binding.tvTotal.text.toString())
                            // The discount steps are only added when present, so the receiving
                            // screen has to treat this extra as optional.
                            if (!priceInfo.discountStepList.isNullOrEmpty()) {
                                putExtra(
                                    "discountStepList",
                                    Gson().toJson(priceInfo.discountStepList)
                                )
                            }
                        }
                        // Analytics event with the chosen spec name and duration.
                        val map = mutableMapOf<String, Any>()
                        dataList[currentPackage].run {
                            map["yunjiguige"] = specName
                            map["yunjitaocan"] =
                                mealPriceList.filter { item -> item.priceId == currentPriceId }[0].duration
                        }
                        MobclickAgent.onEventObject(
                            requireActivity(),
                            "goumaiyunji",
                            map
                        )
                    }
                startActivity(intent)
                // Set only after a successful start, so a tap rejected for an empty count does not
                // start the 1000 ms block.
                mExitTime = System.currentTimeMillis()
            }
        }

        //购买数量输入框限制输入1-100
        binding.etNumber.filters = arrayOf<InputFilter>(object : InputFilter {
            // Example: with "10" in the field, typing "5" at the end gives "105", which is over
            // 100, so the empty inserted range is returned and nothing is added; typing "0" into
            // an empty field fails the pattern and is dropped as well.
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // The check uses the text as it would be after the edit: dest with the range
                // dstart..dend replaced by source.
                val old = dest?.toString() ?: ""
                val keep = dest?.subSequence(dstart, dend) ?: ""
                val str = old.substring(0, dstart) + (source?.subSequence(start, end) ?: "") + old.substring(dend)
                // Deleting everything leaves an empty string, which is allowed here, so the field
                // can become empty.
                if (str.isNotEmpty()) {
                    val matcher = Regex("^[1-9]\\d*$").find(str)
                    if (matcher == null) {
                        // Returning the replaced part of dest drops the edit and leaves the field
                        // as it was.
                        return keep
                    } else {
                        if (str.toInt() > 100) return keep
                        if (str.toInt() <= 0) return keep
                    }
                }
                // Returning source accepts the edit unchanged.
                return source
            }
        })

        // +, - and typing all change the text, so this reprices every count change
        binding.etNumber.addTextChangedListener { updateFinal() }

        //减号
        binding.ivSubtract.setOnClickListener {
            binding.etNumber.text.toString().run {
                // Minus does nothing on an empty field or at 1, keeping the count in range.
                if (this.isNotEmpty() && this != "1") {
                    binding.etNumber.setText((this.toInt() - 1).toString())
                    binding.etNumber.text?.let {
                        // Moves the cursor to the end after the text is replaced.
                        binding.etNumber.setSelection(it.length)
                    }
                }
            }

        }

        //加号
        binding.ivAdd.setOnClickListener {
            binding.etNumber.text.toString().run {
                // Plus stops at 100 and starts an empty field at 1.
                if (this != "100") {
                    if (this.isEmpty()) {
                        binding.etNumber.setText("1")
                    } else {
                        binding.etNumber.setText((this.toInt() + 1).toString())
                    }
                    binding.etNumber.text?.let {
                        binding.etNumber.setSelection(it.length)
                    }
                }
            }
        }

        //点击展开所有时长
        binding.tvDurationMore.setOnClickListener {
            // Shows the whole duration list and hides the button, since there is nothing left to
            // expand.
            buyCloudMobileAdapter.update(durationList)
            binding.tvDurationMore.visibility = View.GONE
        }

        binding.llSupport.setOnClickListener {
            val intent = Intent(context, CloudSupportAppActivity::class.java)
            // The list is handed over through a shared field on the activity rather than through
            // intent extras, so it must be set before the activity starts.
            CloudSupportAppActivity.dataList = dataList[currentPackage].supportedAppDtos
            startActivity(intent)
        }
    }

    /**
     * Each call cancels any query still waiting, so only the last change within one second is
     * sent; three quick taps on plus give a single query for the final count.
     */
    private fun updateFinal() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // An empty count has no price to ask for.
            val number = binding.etNumber.text.toString().toIntOrNull() ?: return@postDelayed
            owlApi.getMealPrice(
                currentPriceId,
                number,
                object : ApiClient.ApiCallback<FinalPrice> {
                    override fun onApiResponse(bean: FinalPrice?) {
                        bean?.run {
                            //设置总价格
                            binding.tvTotal.text = (data.toDouble() / 100).toString()
                        }
                    }

                    override fun onApiFailure(code: Int, message: String?) {
                        // On failure the total keeps its previous value.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                })
        }, 1000)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PackageItemBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a query still waiting so it does not run after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDurationSwitch(currentPriceId: Long) {
        // Stores the new duration first so updateFinal prices it with the current count.
        this.currentPriceId = currentPriceId
        updateFinal()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            // A missing value gives 0, the first package.
            currentPackage = getInt("currentPackage")
            val json = getString("dataList")
            // Missing or empty JSON leaves dataList empty, so getCurrentMealInfo fills nothing.
            if (!json.isNullOrEmpty()) {
                dataList = Gson().fromJson(json, object : TypeToken<List<MealInfoItem>>() {}.type)
            }
        }
        owlApi = ApiClient(requireActivity())
        // The fragment is passed in as the DurationSwitchListener that receives duration switches.
        buyCloudMobileAdapter = DurationAdapter(this, currentPackage)
        //设置RecyclerView
        binding.recyclerPackageDuration.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerPackageDuration.adapter = buyCloudMobileAdapter
        if (currentPackage % 2 == 0) {
            binding.tvBuyNow.background =
                requireActivity().getDrawable(R.drawable.buy_mobile_button1)
            binding.llBgLayoutMobileConfig.background =
                requireActivity().getDrawable(R.drawable.bg_package_frame2)
        } else {
            binding.tvBuyNow.background =
                requireActivity().getDrawable(R.drawable.buy_mobile_button2)
            binding.llBgLayoutMobileConfig.background =
                requireActivity().getDrawable(R.drawable.bg_package_frame_1)
        }
        // Runs last because it calls update on the adapter created above.
        getCurrentMealInfo()
    }
}
