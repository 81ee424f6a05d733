/*
 * Loads packages of type 2 through getMealInfo, then rebuilds the ViewPager adapter and the
 * TabLayout mediator from them, keeping each item's checked flag in step with the selected tab.
 * The selection can change three ways: a tab tap, a page swipe passed on by the mediator, or
 * itemSelected called from CustomizedDialog, which selects the matching tab and so also reaches
 * onTabSelected. Pull to refresh runs the same load again, so dataList and the mediator are
 * replaced each time. The selected tab's icon scales to 1.4 and scales back to 1 when it loses
 * selection.
 */
package com.zenrivan.android.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import adapters.CustomizedPackagePagerAdapter
import app.binding.FragmentCustomizedPackageBinding

import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.api.model.buy.MealInfoResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.CustomizedDialog
import com.zenrivan.android.ui.image.RoundedCornersTransformation
import com.zenrivan.android.ui.spinner.SelectListener

import imageloader.ImageLoader

import api.ApiClient

/**
 * The customized tab of the buy page: one tab per package returned by getMealInfo(2), each page a
 * CustomizedPackageItemFragment.
 */
class CustomizedPackageFragment : BaseFragment(), SelectListener {
    private lateinit var binding: FragmentCustomizedPackageBinding
    private lateinit var owlApi: ApiClient
    /**
     * Replaced whole on each successful load; the pager adapter, the tab views and the dialog all
     * index into the current list by position.
     */
    private var dataList: List<MealInfoItem> = ArrayList()
    /**
     * Kept so that the previous mediator can be detached before a new one is attached on reload.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCustomizedPackageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        owlApi = ApiClient(requireActivity())
        getMealInfo()

        binding.tabPackage.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                // Exactly one item ends up checked, the one at the tab's position; for example,
                // selecting tab 2 of 4 gives false, false, true, false.
                dataList.forEachIndexed { index, mealInfoItem -> mealInfoItem.checked = tab.position == index }
                tab.customView?.findViewById<View>(R.id.tv_image)?.let { animateTab(it, 1.4f) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<View>(R.id.tv_image)?.let { animateTab(it, 1f) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        binding.refreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        binding.refreshLayout.setOnRefreshListener { getMealInfo() }

        binding.llExpand.setOnClickListener {
            // Before the first successful load the list is empty, so the tap does nothing.
            if (dataList.isNotEmpty()) CustomizedDialog(
                requireActivity(), dataList, this@CustomizedPackageFragment
            ).show()
        }
    }

    private fun getMealInfo() {
        owlApi.getMealInfo(2, object : ApiClient.ApiCallback<MealInfoResult> {
            override fun onApiResponse(result: MealInfoResult?) {
                // If the fragment was detached while the request ran, all view work is skipped,
                // including finishing the refresh.
                if (!isAdded) return
                // A null result or null data keeps the old list and tabs but still ends the
                // refresh below.
                if (result?.data != null) {
                    dataList = result.data
                    if (dataList.isNotEmpty()) {
                        // More than three packages make the tabs scrollable; three or fewer share
                        // the bar's width. For example, 4 items give MODE_SCROLLABLE and 3 give
                        // MODE_FIXED.
                        if (dataList.size > 3) binding.tabPackage.tabMode =
                            TabLayout.MODE_SCROLLABLE else binding.tabPackage.tabMode =
                            TabLayout.MODE_FIXED
                        binding.viewpagerPackage.adapter =
                            CustomizedPackagePagerAdapter(this@CustomizedPackageFragment, dataList)
                        // Stops the pager from saving and restoring its own state, so its pages
                        // come only from the adapter set just above.
                        binding.viewpagerPackage.isSaveEnabled = false
                        // Unhooks the old mediator from the tabs and the pager first, so two
                        // mediators never drive the same TabLayout.
                        tabMediator?.detach()
                        tabMediator = TabLayoutMediator(
                            binding.tabPackage, binding.viewpagerPackage
                        ) { tab: TabLayout.Tab, position: Int ->
                            val tabView = layoutInflater.inflate(
                                R.layout.customized_package_tab_item_layout, null
                            )
                            val tvImage = tabView.findViewById<ImageView>(R.id.tv_image)
                            val tvName = tabView.findViewById<TextView>(R.id.tv_name)
                            tvName.setTextColor(
                                requireActivity().getColorStateList(R.color.navigation_buy_text_customized_color)
                            )
                            tvName.text = dataList[position].specName
                            dataList[position].supportedAppDtos?.firstOrNull()?.let {
                                ImageLoader.getInstance().load(
                                    it.icon, tvImage, RoundedCornersTransformation(20, 20, 20, 20)
                                )
                            }
                            tab.customView = tabView
                        }.also { it.attach() }
                    }
                }
                // Reached on every response while the fragment is added, including one with empty
                // or null data.
                binding.refreshLayout.finishRefresh()
            }

            override fun onApiFailure(code: Int, message: String?) {
                if (isAdded) Toast.makeText(
                    context, R.string.refesh_error_and_check_net, Toast.LENGTH_SHORT
                ).show()
                // Both the toast and the end of the refresh are skipped once the fragment is no
                // longer added.
                if (isAdded) binding.refreshLayout.finishRefresh()
            }
        })
    }

    /**
     * Starts from the view's current scale and runs for 200 ms, so a quick change of tab reverses
     * from wherever the last animation had reached.
     */
    private fun animateTab(targetView: View, scale: Float) {
        targetView.animate().scaleX(scale).scaleY(scale).setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator()).start()
    }

    /** Called from CustomizedDialog: selects the chosen package's tab. */
    override fun itemSelected(position: Int, name: String) {
        // Selecting the tab also fires onTabSelected, which sets the same flags again; a position
        // outside the list checks nothing and selects no tab.
        dataList.forEachIndexed { index, mealInfoItem ->
            mealInfoItem.checked = index == position
            if (index == position) binding.tabPackage.getTabAt(index)?.select()
        }
    }
}
