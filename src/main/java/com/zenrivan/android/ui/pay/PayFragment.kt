/*
 * Hosts a two-page, non-swipeable pager that holds a standard package page and a customized
 * package page, with tabs linked to the pager through TabLayoutMediator. The fragment's root
 * background changes in two ways: when a tab is selected, and when a TabSelectEvent arrives on the
 * main thread. The EventBus subscription runs from onCreate to onDestroy. It outlives the view, so
 * the event handler must check that a view exists before touching binding.
 */
package com.zenrivan.android.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.binding.FragmentPayBinding

import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.event.TabSelectEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayFragment : BaseFragment() {
    private lateinit var binding: FragmentPayBinding

    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPayBinding.inflate(layoutInflater, container, false)
        // onCreateView can run again on the same fragment instance after its view is destroyed.
        // Clearing first keeps the list at exactly two fresh pages, matching indices 0 and 1 used
        // by createFragment.
        fragments.clear()
        fragments.add(PackageFragment())
        fragments.add(CustomizedPackageFragment())

        // 套餐
        val tabNames = listOf(getString(R.string.str_standard), getString(R.string.str_customized))

        // Passing the fragment itself makes the pages child fragments tied to this fragment's
        // lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // getItemCount caps positions at 0 and 1, so any non-zero position means the
                // customized page.
                return if (position == 0) fragments[0] else fragments[1]
            }

            override fun getItemCount(): Int {
                return 2
            }
        }
        // With saving disabled, the pager does not restore its pages from saved state, so pages
        // come from the freshly filled list.
        binding.viewPager.isSaveEnabled = false
        // Swiping is off, so pages change only through tab taps or code.
        binding.viewPager.isUserInputEnabled = false

        // 关联TabLayout和ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val tabItemView = layoutInflater.inflate(R.layout.tab_pay_item_layout, null) as LinearLayout
            // tabNames is in the same order as fragments, so position 0 is labelled standard and
            // position 1 customized.
            tabItemView.findViewById<TextView>(R.id.tv_title).text = tabNames[position]
            tab.customView = tabItemView
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The background changes only when the custom view's title is present; the
                    // mediator gives every tab such a view.
                    val tabTitle = it.customView?.findViewById<TextView>(R.id.tv_title)?.text
                    if (tabTitle != null) {
                        // Position 0 gets bg_cloud1 and position 1 gets bg_cloud_customized.
                        when (it.position % 2) {
                            0 -> {
                                binding.root.setBackgroundResource(R.mipmap.bg_cloud1)
                            }

                            else -> {
                                binding.root.setBackgroundResource(R.mipmap.bg_cloud_customized)
                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tabTitle = it.text
                    if (tabTitle != null) {
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TabSelectEvent) {
        // Events can arrive while no view exists, for example before onCreateView. In that case
        // binding is unset or stale, so the event is dropped.
        if (view == null) return
        if (event.type == 0) {
            // Only type 0 events change the background: an even value gives bg_cloud1 and an odd
            // value gives bg_cloud2. For example, an event of 3 gives 3 % 2 = 1, so bg_cloud2 is
            // shown.
            when (event.event % 2) {
                0 -> {
                    binding.root.setBackgroundResource(R.mipmap.bg_cloud1)
                }

                else -> {
                    binding.root.setBackgroundResource(R.mipmap.bg_cloud2)
                }
            }
        }
    }

}
