/*
 * Bottom sheet that, once its view exists, asks ApiClient.getMealInfo for a list of MealInfoItem
 * packages. It shows one pager page per item, each with a tab titled by its specName. The
 * ApiClient is built in onAttach, which runs before onViewCreated starts the request. The
 * CloudSelectItem given to the constructor goes unchanged to the page adapter. A sheet re-created
 * by the system has no such item, so onCreate dismisses it. Close and confirm both only dismiss
 * the sheet.
 */
package com.zenrivan.android.ui.exchange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiClient
import app.binding.CloudRenewChooseBinding
import com.solbelio.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.api.model.buy.CloudSelectItem
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.api.model.buy.MealInfoResult

/**
 * selectCloud may be null, and it is always null when the no-argument constructor is used.
 */
class CloudRenewDialog(private val selectCloud: CloudSelectItem?) : BottomSheetDialogFragment() {

    /** The one the system calls on re-creation (rotation, process restore). */
    constructor() : this(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system: the caller's selectCloud is not rebuilt, so the sheet goes,
        // and with it the pages its pager had.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Created from the attached context in onAttach, so getMealInfo must not run before the
     * fragment is attached.
     */
    private lateinit var owlApi: ApiClient
    private lateinit var binding: CloudRenewChooseBinding
    /**
     * Replaced by the response list, which is then shared with the pager adapter.
     */
    private var dataList: MutableList<MealInfoItem> = mutableListOf()

    /**
     * Requests meal info and, only for a non-empty result, builds the pager, the tabs and the tab
     * styling. A null or empty result leaves the pager with no adapter.
     */
    private fun getMealInfo() {
        owlApi.getMealInfo(1, object : ApiClient.ApiCallback<MealInfoResult> {
            override fun onApiResponse(result: MealInfoResult?) {
                // The response can arrive after the sheet is detached, and requireActivity would
                // then throw.
                if (!isAdded) return
                result?.data?.let {
                    dataList = it
                    if (dataList.isNotEmpty()) {
                        val titleList: MutableList<String?> = ArrayList()
                        val adapter = ExchangeRenewAdapter(
                            this@CloudRenewDialog,
                            requireActivity(),
                            dataList,
                            owlApi,
                            selectCloud,
                        )
                        // Titles are collected in dataList order, so tab position i shows the
                        // specName of page i.
                        for (info in dataList) {
                            titleList.add(info.specName)
                        }
                        binding.viewpagerPackage.adapter = adapter
                        // The pager does not save or restore its own state, which matches the
                        // sheet dismissing itself when it is re-created.
                        binding.viewpagerPackage.isSaveEnabled = false
                        TabLayoutMediator(
                            binding.tabPackage,
                            binding.viewpagerPackage
                        ) { tab: TabLayout.Tab, position: Int ->
                            val tvView = layoutInflater.inflate(
                                R.layout.package_header_item_layout1,
                                null
                            ) as TextView
                            // Only tab 0 starts highlighted because it is the one selected first.
                            // After that, the listener below moves the background from tab to tab.
                            if (position == 0) {
                                tvView.setBackgroundResource(R.drawable.bg_package_dark_head)
                            } else {
                                tvView.background = null
                            }
                            tvView.text = titleList[position]
                            tab.customView = tvView
                        }.attach()
                        binding.tabPackage.addOnTabSelectedListener(object :
                            TabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab?) {
                                tab?.customView?.setBackgroundResource(R.drawable.bg_package_dark_head)
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab?) {
                                tab?.customView?.setBackgroundDrawable(null)
                            }

                            override fun onTabReselected(tab: TabLayout.Tab?) {

                            }
                        })
                        // A zero-height indicator hides the default underline, so the custom
                        // background is the only mark of the selected tab.
                        binding.tabPackage.setSelectedTabIndicatorHeight(0)
                        binding.tabPackage.tabGravity = TabLayout.GRAVITY_START
                    }
                }
            }

            // Failures are ignored, so the sheet stays open with an empty pager.
            override fun onApiFailure(code: Int, message: String?) {
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        owlApi = ApiClient(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CloudRenewChooseBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvConfirm.setOnClickListener { dismissAllowingStateLoss() }
        // Runs last, after the binding and click listeners are set up, because the callback writes
        // into binding.
        getMealInfo()
    }
}
