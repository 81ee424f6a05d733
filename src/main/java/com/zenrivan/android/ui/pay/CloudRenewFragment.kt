/*
 * Fetches the package list for a renewal and builds one tabbed pager page per package, with
 * alternating tab styling, then selects the tab whose package matches the requested specId.
 * onViewCreated creates the ApiClient and only then calls getMealInfo, so owlApi is set before the
 * request starts. The response is handled in a callback that reuses binding, which onCreateView
 * has already inflated. Tab taps are reported by CloudRenewTabListener, which is attached only
 * after the tabs exist. Pages come from PackageRenewAdapter, which receives the same list, client,
 * specId and phoneId.
 */
package com.zenrivan.android.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import api.ApiClient
import app.binding.FragmentCloudRenewBinding
import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.api.model.buy.MealInfoResult
import com.zenrivan.android.ui.base.BaseFragment

/**
 * 续费
 */
class CloudRenewFragment(specId: String, phoneId: Long) :
    BaseFragment() {

    /**
     * The one the system calls on re-creation (rotation, process restore); the ids come back with
     * the arguments.
     */
    constructor() : this("", 0)

    /**
     * Set in onCreateView and read later inside the API callback, so the view must exist before
     * the response is handled.
     */
    private lateinit var binding: FragmentCloudRenewBinding
    private lateinit var owlApi: ApiClient
    private var dataList: List<MealInfoItem> = arrayListOf()
    /**
     * Read from the arguments on every access, so these always reflect the Bundle written in init
     * rather than any constructor parameter.
     */
    private val specId get() = requireArguments().getString("specId", "")
    private val phoneId get() = requireArguments().getLong("phoneId")
    /**
     * Keeps the constructor arguments in the fragment's arguments. specId is later compared with
     * each item's specId as a string.
     */
    init {
        arguments = Bundle().apply { putString("specId", specId); putLong("phoneId", phoneId) }
    }

    private fun getMealInfo() {
        //套餐信息
        owlApi.getMealInfo(1, object : ApiClient.ApiCallback<Any?> {
            override fun onApiResponse(res: Any?) {
                // The response can arrive after the fragment has left its activity; returning here
                // stops requireActivity and binding use on a detached fragment.
                if (!isAdded) return
                // A null result leaves info null, so nothing is built and the tabs stay empty.
                val apiResult = res as MealInfoResult?
                val info: List<MealInfoItem>? = apiResult?.data
                if (info != null) {
                    dataList = info
                    // An empty list sets no adapter and creates no tabs.
                    if (dataList.isNotEmpty()) {
                        //tabLayout图片ID
                        val tabImages = arrayListOf<Int>()
                        //tabLayout小图标ID
                        val tabImagesS = arrayListOf<Int>()
                        //tabLayout文字颜色
                        val tabTextColor = arrayListOf<Int>()
                        //第一项和偶数项图标
                        tabImages.add(R.drawable.ic_buy_mobile_selected_platinum)
                        //第二项和奇数项图标
                        tabImages.add(R.drawable.ic_buy_mobile_selected_diamonds)
                        //第一项和偶数项小图标
                        tabImagesS.add(R.drawable.ic_bright_selected_platinum)
                        //第二项和奇数项小图标
                        tabImagesS.add(R.drawable.ic_bright_selected_diamonds)
                        //第一项和偶数项文字颜色
                        tabTextColor.add(R.color.navigation_buy_text_color1)
                        //第二项和奇数项文字颜色
                        tabTextColor.add(R.color.navigation_buy_text_color)
                        //tabLayout文字
                        val tabName = arrayListOf<String>()
                        // The adapter gets the full list and the requested specId and phoneId;
                        // which page is shown first is decided by the tab selection further down.
                        val mAdapter =
                            PackageRenewAdapter(
                                requireActivity(),
                                requireActivity(),
                                dataList,
                                owlApi,
                                specId,
                                phoneId
                            )
                        // The styling lists were seeded with two entries, and this loop adds one
                        // more per item, so they end up two entries longer than tabName. Because
                        // index becomes 2 on the first item, loop entries start with platinum.
                        // Every position p therefore reads platinum when p is even and diamonds
                        // when it is odd. With 3 items: positions 0, 1 and 2 get platinum,
                        // diamonds and platinum.
                        var index = 1
                        for (item in dataList) {
                            tabName.add(item.specName)
                            index++
                            if (index % 2 == 0) {
                                tabImages.add(R.drawable.ic_buy_mobile_selected_platinum)
                                tabImagesS.add(R.drawable.ic_bright_selected_platinum)
                                tabTextColor.add(R.color.navigation_buy_text_color1)
                            } else {
                                tabImages.add(R.drawable.ic_buy_mobile_selected_diamonds)
                                tabImagesS.add(R.drawable.ic_bright_selected_diamonds)
                                tabTextColor.add(R.color.navigation_buy_text_color)
                            }
                        }
                        // Up to 3 tabs share the full width; 4 or more become scrollable.
                        if (dataList.size > 3) {
                            binding.tabPackage.tabMode = TabLayout.MODE_SCROLLABLE
                        } else {
                            binding.tabPackage.tabMode = TabLayout.MODE_FIXED
                        }
                        binding.viewPager.adapter = mAdapter
                        // The pager does not save its own state with the view hierarchy, so its
                        // pages come only from this freshly fetched list.
                        binding.viewPager.isSaveEnabled = false
                        // The mediator calls this once per page position to build a custom tab
                        // view. The position is always below dataList.size, so the longer styling
                        // lists are never overrun.
                        TabLayoutMediator(
                            binding.tabPackage,
                            binding.viewPager
                        ) { tab: TabLayout.Tab, position: Int ->
                            val layout =
                                layoutInflater.inflate(R.layout.package_header_item_layout, null)
                            val tvImageS = layout.findViewById<ImageView>(R.id.tv_image_s)
                            val tvImage = layout.findViewById<ImageView>(R.id.tv_image)
                            val tvName = layout.findViewById<TextView>(R.id.tv_name)
                            // getColorStateList loads the colour resource as a state list, so the
                            // text colour can change with the tab's selected state.
                            tvName.setTextColor(
                                requireActivity().getColorStateList(
                                    tabTextColor[position]
                                )
                            )
                            tvName.text = tabName[position]
                            tvImageS.setImageResource(tabImagesS[position])
                            tvImage.setImageResource(tabImages[position])
                            // CloudRenewTabListener only posts an event for tabs that have a
                            // custom view, so this call is what makes selections reportable.
                            tab.setCustomView(layout)
                        }.attach()
                        // This is added after attach, so the mediator's initial selection of tab 0
                        // posts no event.
                        binding.tabPackage.addOnTabSelectedListener(CloudRenewTabListener())

                        // The loop does not stop at the first match, so if several items match,
                        // the last one ends up selected. If the match is at index 0, the tab is
                        // already selected, so select() counts as a reselect and no TabSelectEvent
                        // is posted.
                        for ((index, item) in dataList.withIndex()) {
                            if (item.specId.toString() == specId) {
                                val tab: TabLayout.Tab? = binding.tabPackage.getTabAt(index)
                                if (null != tab) {
                                    tab.select()
                                }
                            }
                        }
                    }
                }
            }

            override fun onApiFailure(code: Int, msg: String) {
                if (!isAdded) return
                // The server's failure message is shown as-is; the tabs stay empty.
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater; the inflater parameter is not used.
        binding = FragmentCloudRenewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before getMealInfo, which reads the lateinit owlApi.
        owlApi = ApiClient(requireActivity())
        //套餐信息
        getMealInfo()
    }
}
