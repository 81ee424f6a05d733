/*
 * Loads the meal packages from a getMealInfo request and shows them as tabs, with one ViewPager2
 * page per package, keeping the selected tab, each item's checked flag and the tab icon scale in
 * step. onViewCreated creates the ApiClient and starts the first request, and pull-to-refresh
 * repeats it. Each successful response replaces dataList, builds a new page adapter and
 * TabLayoutMediator, and selects the tab whose spec matches specId. The expand row opens a
 * CustomizedDialog over the same dataList with this fragment as its SelectListener, and
 * itemSelected selects the matching tab.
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

import app.binding.FragmentCustomizedPackageRenewBinding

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

class CustomizedPackageRenewFragment(specId: String, phoneId: Long) : BaseFragment(),
    SelectListener {

    /**
     * The one the system calls on re-creation (rotation, process restore); the ids come back with
     * the arguments.
     */
    constructor() : this("", 0)

    /**
     * The init block runs for both constructors, so the no-argument one also writes a bundle, here
     * with an empty specId and 0.
     */
    init { arguments = Bundle().apply { putString("specId", specId); putLong("phoneId", phoneId) } }
    /**
     * Read through requireArguments on every access rather than stored once, so the value always
     * comes from the bundle the fragment holds at that moment; a missing key gives an empty
     * string, which matches no package.
     */
    private val specId get() = requireArguments().getString("specId", "")
    private val phoneId get() = requireArguments().getLong("phoneId")
    private lateinit var binding: FragmentCustomizedPackageRenewBinding
    private lateinit var owlApi: ApiClient
    /**
     * Replaced as a whole on each non-null response and read by the tab builder, the tab listener,
     * itemSelected and the expand click; the items' checked flags are changed in place.
     */
    private var dataList: List<MealInfoItem> = ArrayList()
    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * TabLayout and ViewPager2 on refresh.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Kept so the listener from the last getMealInfo call can be removed before a new one is
     * added; otherwise each refresh would stack one more listener.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCustomizedPackageRenewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before getMealInfo runs, since that method uses this lateinit field at once.
        owlApi = ApiClient(requireActivity())

        getMealInfo()

        binding.refreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        binding.refreshLayout.setOnRefreshListener { getMealInfo() }

        binding.refreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        binding.refreshLayout.setOnRefreshListener { getMealInfo() }

        binding.llExpand.setOnClickListener {
            // Opens the dialog only when packages have loaded, so it never shows an empty list.
            if (dataList.size > 0) CustomizedDialog(
                requireActivity(), dataList, this@CustomizedPackageRenewFragment
            ).show()
        }
    }

    /**
     * Sends the request and, before any response arrives, registers the tab selection listener;
     * the response callback later rebuilds the tabs and pages.
     */
    private fun getMealInfo() {
        owlApi.getMealInfo(
            2,
            object : ApiClient.ApiCallback<MealInfoResult> {
                override fun onApiResponse(result: MealInfoResult?) {
                    // The response can arrive after the fragment is detached, and the steps below
                    // call requireActivity, which would throw then.
                    if (!isAdded) return
                    // Null data keeps the previous list and tabs, and an empty list skips the
                    // rebuild; in both cases the refresh spinner is still stopped below.
                    if (result?.data != null) {
                        dataList = result.data
                        if (dataList.isNotEmpty()) {
                            val customizedPackageRenewAdapter = CustomizedPackageRenewAdapter(
                                requireActivity(),
                                requireActivity(), dataList, owlApi, specId, phoneId
                            )
                            // With more than three packages the tabs scroll, otherwise they share
                            // the width; for example 4 items give MODE_SCROLLABLE and 3 give
                            // MODE_FIXED.
                            if (dataList.size > 3) binding.tabPackage.tabMode =
                                TabLayout.MODE_SCROLLABLE else binding.tabPackage.tabMode =
                                TabLayout.MODE_FIXED
                            binding.viewpagerPackage.adapter = customizedPackageRenewAdapter
                            // Stops ViewPager2 from saving and restoring its own state, so a new
                            // adapter is not paired with a page position saved for an older one.
                            binding.viewpagerPackage.isSaveEnabled = false
                            tabMediator?.detach()
                            // The callback runs once per tab while attaching and inflates a custom
                            // view holding the package name and the icon of its first supported
                            // app.
                            tabMediator = TabLayoutMediator(
                                binding.tabPackage,
                                binding.viewpagerPackage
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
                                // Only an unselected tab is set to scale 1 here; enlarging the
                                // selected tab is left to animateTab in the selection listener.
                                if (!tab.isSelected) {
                                    tvImage.scaleX = 1f
                                    tvImage.scaleY = 1f
                                }
                                // A package with no supported apps gets no icon loaded, and the
                                // image keeps whatever the layout defines.
                                dataList[position].supportedAppDtos?.firstOrNull()?.let {
                                    val roundedCornersTransformation =
                                        RoundedCornersTransformation(20, 20, 20, 20)
                                    ImageLoader.getInstance().load(
                                        it.icon, tvImage, roundedCornersTransformation
                                    )
                                }
                                tab.customView = tabView
                            }.also { it.attach() }
                            // Selects the tab of the package the screen was opened for, comparing
                            // as strings: a specId of "12" matches an item whose specId is 12. If
                            // nothing matches, the TabLayout keeps its default selection.
                            dataList.forEachIndexed { index, mealInfoItem ->
                                if (mealInfoItem.specId.toString() == specId) {
                                    binding.tabPackage.getTabAt(index)?.select()
                                }
                            }
                        }
                    }
                    // Stops the refresh spinner whether or not the list was rebuilt.
                    binding.refreshLayout.finishRefresh()
                }

                override fun onApiFailure(code: Int, message: String) {
                    if (isAdded) Toast.makeText(
                        context, R.string.refesh_error_and_check_net, Toast.LENGTH_SHORT
                    ).show()
                    // Checked again on its own because the failure can also arrive after the
                    // fragment is detached.
                    if (isAdded) binding.refreshLayout.finishRefresh()
                }
            },
        )

        tabSelectedListener?.let { binding.tabPackage.removeOnTabSelectedListener(it) }
        binding.tabPackage.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Marks only the selected position as checked; for example, selecting tab 1 of
                    // 3 leaves the flags as false, true, false.
                    dataList.forEachIndexed { index, mealInfoItem ->
                        if (tab.position == index) {
                            mealInfoItem.checked = true
                        } else {
                            mealInfoItem.checked = false
                        }
                    }
                    val tabView = tab.customView
                    if (tabView != null) {
                        val tvImage = tabView.findViewById<View>(R.id.tv_image)
                        // Enlarges the icon of the newly selected tab to 1.4 times;
                        // onTabUnselected shrinks the old one back to 1.
                        animateTab(tvImage, 1.4f)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val tabView = tab.customView
                    if (tabView != null) {
                        val tvImage = tabView.findViewById<View>(R.id.tv_image)
                        animateTab(tvImage, 1f)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        }.also { tabSelectedListener = it })
    }

    /**
     * Scales both axes over 200 ms with ease-in-out; a new call on the same view's animator takes
     * over the scale animation from any one still running.
     */
    private fun animateTab(targetView: View, scale: Float) {
        val animator = targetView.animate().scaleX(scale).scaleY(scale).setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
        animator.start()
    }

    /**
     * Selecting the tab also fires onTabSelected, which sets the same checked flags. A position
     * outside the list selects no tab and leaves every flag false.
     */
    override fun itemSelected(position: Int, name: String) {
        dataList.forEachIndexed { index, mealInfoItem ->
            if (index == position) {
                binding.tabPackage.getTabAt(index)?.select()
                mealInfoItem.checked = true
            } else {
                mealInfoItem.checked = false
            }
        }
    }
}
