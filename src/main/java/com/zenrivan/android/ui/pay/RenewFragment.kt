/*
 * Shows a renewal screen where a tab strip over a pager lists package items fetched from the API.
 * Once the view exists, getMealInfo requests the items asynchronously. The response builds a
 * PackageRenewAdapter for the pager, and TabLayoutMediator builds a custom header for each tab
 * from parallel lists of names, icons and text colors indexed by tab position. A tab listener then
 * swaps the screen background for the first two tabs. The binding is set in onCreateView and read
 * by the callback, so the request must start only after the view has been inflated.
 */
package com.zenrivan.android.ui.pay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.api.model.buy.MealInfoResult
import com.zenrivan.android.ui.base.BaseFragment
import app.binding.RenewBinding
import api.ApiClient as OwlApi

class RenewFragment(private val context: Context, private val owlApi: OwlApi) : BaseFragment() {
    private lateinit var binding: RenewBinding
    /**
     * Starts empty and is replaced by the response list, which then drives both the adapter pages
     * and the tab names.
     */
    private var dataList: List<MealInfoItem> = arrayListOf()

    private fun getMealInfo() {
        owlApi.getMealInfo(1, object : OwlApi.ApiCallback<MealInfoResult?> {
            override fun onApiResponse(result: MealInfoResult?) {
                // A response can arrive after the fragment is detached, and requireActivity and
                // layoutInflater would then fail, so all screen work is skipped.
                if (isAdded) {
                    // A null result or null data ends the callback without touching the screen,
                    // and an empty list does the same just below, leaving the pager with no
                    // adapter.
                    val data = result?.data ?: return
                    dataList = data
                    if (dataList.isEmpty()) return
                    // The icon and color lists each get two fixed entries before the loop adds one
                    // per item, while pkgNames gets exactly one per item. Tab 0 therefore reads
                    // the platinum icons and the first text color, and every later tab reads the
                    // diamond ones; with three items the lists hold five entries and tabs 0, 1 and
                    // 2 read indexes 0, 1 and 2.
                    val tabIcons: MutableList<Int> = ArrayList()
                    val tabBrightIcons: MutableList<Int> = ArrayList()
                    val colorTextId: MutableList<Int> = ArrayList()
                    tabIcons.add(R.drawable.ic_buy_mobile_selected_platinum)
                    tabIcons.add(R.drawable.ic_buy_mobile_selected_diamonds)
                    tabBrightIcons.add(R.drawable.ic_bright_selected_platinum)
                    tabBrightIcons.add(R.drawable.ic_bright_selected_diamonds)
                    colorTextId.add(R.color.navigation_buy_text_color1)
                    colorTextId.add(R.color.navigation_buy_text_color)
                    val pkgNames: MutableList<String> = ArrayList()
                    val adapter = PackageRenewAdapter(requireActivity(), context, dataList, owlApi, "", 0L)
                    for (item in dataList) {
                        pkgNames.add(item.specName)
                        tabIcons.add(R.drawable.ic_buy_mobile_selected_diamonds)
                        tabBrightIcons.add(R.drawable.ic_bright_selected_diamonds)
                        colorTextId.add(R.color.navigation_buy_text_color)
                    }
                    binding.viewPager.setAdapter(adapter)
                    // Turns off the pager's own state saving, so after recreation the pages come
                    // from the adapter built by the new response rather than from saved state.
                    binding.viewPager.setSaveEnabled(false)
                    // On attach() the mediator calls this lambda once per tab position, and each
                    // tab gets its own freshly inflated header.
                    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                        val tabView =
                            layoutInflater.inflate(R.layout.package_header_item_layout, null)
                        val tvImgS = tabView.findViewById<ImageView>(R.id.tv_image_s)
                        val tvImg = tabView.findViewById<ImageView>(R.id.tv_image)
                        val tvText = tabView.findViewById<TextView>(R.id.tv_name)
                        tvText.setTextColor(
                            requireActivity()
                                .getColorStateList(colorTextId.get(position))
                        )
                        tvText.text = pkgNames.get(position)
                        tvImgS.setImageResource(tabBrightIcons.get(position))
                        tvImg.setImageResource(tabIcons.get(position))
                        tab.setCustomView(tabView)
                    }.attach()
                    // Only positions 0 and 1 change the background, so selecting a later tab keeps
                    // whichever cloud image was set last. A tab without a custom view is ignored,
                    // though the mediator above gives every tab one.
                    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            tab?.let {
                                if (it.customView != null) {
                                    val position = it.position
                                    if (position == 0) {
                                        binding.background
                                            .setBackgroundResource(R.mipmap.bg_cloud1)
                                    } else if (it.position == 1) {
                                        binding.background
                                            .setBackgroundResource(R.mipmap.bg_cloud2)
                                    }
                                }
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            tab?.let {
                                it.customView
                            }
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }
                    })
                }
            }

            // The failure text from the API is shown as a toast, again only while the fragment is
            // attached.
            override fun onApiFailure(code: Int, data: String) {
                if (isAdded) {
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun initListener() {
        super.initListener();
        // Back closes the whole host activity, not just this fragment.
        binding.backButton.setOnClickListener { v: View? -> requireActivity().finish() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This must be assigned before onViewCreated starts the request, because the response
        // callback reads binding.
        binding = RenewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch runs on every view creation, so a recreated view requests the items again and
        // rebuilds the tabs.
        getMealInfo()
    }
}
