/*
 * Loads meal packages with ApiClient.getMealInfo and shows them as a tabbed pager, one
 * PackageAdapter page and one custom tab per returned item. onCreateView inflates the binding,
 * onViewCreated creates the client and starts the request, and the callback fills the ViewPager2
 * and TabLayout and links them with TabLayoutMediator. dataList holds the latest non-null list
 * from the server and is handed to the adapter. Selecting a tab posts a TabSelectEvent on the
 * default EventBus for other components to react to.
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
import app.binding.PackageFragmentBinding
import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.api.model.buy.MealInfoResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.event.TabSelectEvent
import com.zenrivan.android.ui.group.ChangeFragmentListener
import org.greenrobot.eventbus.EventBus

class PackageFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PackageFragmentBinding
    /**
     * Starts empty, so no tabs or pages exist until a response with non-null data replaces it.
     */
    private var dataList: List<MealInfoItem> = emptyList()
    /**
     * Created in onViewCreated just before the first request, so getMealInfo must not run earlier.
     */
    private lateinit var owlApi: ApiClient

    private fun getMealInfo() {
        owlApi.getMealInfo(1, object : ApiClient.ApiCallback<MealInfoResult> {
            override fun onApiResponse(mealInfoResult: MealInfoResult?) {
                // The response can arrive after the fragment has left its activity; returning here
                // skips requireActivity and the binding, which would fail then, and also skips
                // finishRefresh.
                if (!isAdded) {
                    return
                }
                // A null result or null data keeps the previous list and tabs, but the refresh
                // below is still finished.
                mealInfoResult?.data?.let { list ->
                    dataList = list
                    if (dataList.isNotEmpty()) {
                        val imageSelecteds: MutableList<Int> = ArrayList()
                        val toggleSelecteds: MutableList<Int> = ArrayList()
                        val colors: MutableList<Int> = ArrayList()
                        // The style lists already hold two entries, so they end up two longer than
                        // names and are read by tab position. With three items, index becomes 2,
                        // 3, 4, giving positions 0 to 4 the styles platinum, diamond, platinum,
                        // diamond, platinum.
                        var index = 1
                        imageSelecteds.add(R.drawable.ic_buy_mobile_selected_platinum)
                        imageSelecteds.add(R.drawable.ic_buy_mobile_selected_diamonds)
                        toggleSelecteds.add(R.drawable.ic_bright_selected_platinum)
                        toggleSelecteds.add(R.drawable.ic_bright_selected_diamonds)
                        colors.add(R.color.navigation_buy_text_color1)
                        colors.add(R.color.navigation_buy_text_color)
                        val names: MutableList<String?> = ArrayList()
                        val adapter = PackageAdapter(
                            this@PackageFragment, requireActivity(), dataList, owlApi
                        )
                        // Tabs alternate between the platinum and diamond styles
                        for (mealInfoItem in dataList) {
                            names.add(mealInfoItem.specName)
                            if (++index % 2 == 0) {
                                imageSelecteds.add(R.drawable.ic_buy_mobile_selected_platinum)
                                toggleSelecteds.add(R.drawable.ic_bright_selected_platinum)
                                colors.add(R.color.navigation_buy_text_color1)
                            } else {
                                imageSelecteds.add(R.drawable.ic_buy_mobile_selected_diamonds)
                                toggleSelecteds.add(R.drawable.ic_bright_selected_diamonds)
                                colors.add(R.color.navigation_buy_text_color)
                            }
                        }
                        // Four or more packages make the tab row scrollable, while up to three
                        // share the width in fixed mode.
                        if (dataList.size > 3) {
                            binding.tabPackage.tabMode = TabLayout.MODE_SCROLLABLE
                        } else {
                            binding.tabPackage.tabMode = TabLayout.MODE_FIXED
                        }
                        binding.viewpagerPackage.adapter = adapter
                        // Stops ViewPager2 from saving and restoring its own state, so a recreated
                        // view starts from the freshly loaded data.
                        binding.viewpagerPackage.isSaveEnabled = false
                        // attach is called after the adapter is set because TabLayoutMediator
                        // needs an adapter on the pager when it attaches. The lambda then runs
                        // once per page position to build that tab's custom view.
                        TabLayoutMediator(
                            binding.tabPackage, binding.viewpagerPackage
                        ) { tab: TabLayout.Tab, position: Int ->
                            val tabCustomView = layoutInflater.inflate(
                                R.layout.package_header_item_layout, null
                            )
                            val imageSelected = tabCustomView.findViewById<ImageView>(R.id.tv_image_s)
                            val image = tabCustomView.findViewById<ImageView>(R.id.tv_image)
                            val text = tabCustomView.findViewById<TextView>(R.id.tv_name)
                            // The color state list lets the label color follow the tab's selected
                            // state.
                            val colorStateList =
                                requireActivity().getColorStateList(colors[position])
                            text.setTextColor(colorStateList)
                            text.text = names[position]
                            imageSelected.setImageResource(toggleSelecteds[position])
                            image.setImageResource(imageSelecteds[position])
                            tab.customView = tabCustomView
                        }.attach()
                        binding.tabPackage.addOnTabSelectedListener(object :
                            TabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab?) {
                                // Tabs without a custom view are ignored, so only tabs built by
                                // the mediator above post events.
                                if (tab == null || tab.customView == null) {
                                    return
                                }
                                // The first argument is always 0 here, and the second carries the
                                // page position of the chosen tab.
                                val tabSelectEvent = TabSelectEvent(0, tab.position)
                                EventBus.getDefault().post(tabSelectEvent)
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab?) {
                                if (tab == null || tab.customView == null) {
                                    return
                                }
                            }

                            override fun onTabReselected(tab: TabLayout.Tab?) {}
                        })
                    }
                }
                // Ends any running refresh animation once an added fragment has handled a
                // response, whether or not it had data.
                binding.refreshLayout.finishRefresh()
            }

            // On failure the current tabs stay as they are, and a toast is shown only while the
            // fragment is attached.
            override fun onApiFailure(code: Int, message: String?) {
                if (isAdded){
                    Toast.makeText(context, R.string.refesh_error_and_check_net,
                        Toast.LENGTH_SHORT).show()
                }

            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PackageFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        owlApi = ApiClient(requireActivity())
        getMealInfo()
        // Pull-to-refresh starts disabled. The listener below reloads through getMealInfo whenever
        // a refresh is triggered.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnRefreshListener {
            getMealInfo()
        }
    }

    /**
     * This class never assigns it, so it must be set from outside before it is read, or reading it
     * throws.
     */
    lateinit var changeListener: ChangeFragmentListener
}
