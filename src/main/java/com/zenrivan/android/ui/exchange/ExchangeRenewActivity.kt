/*
 * Hosts two code-redemption pages in a ViewPager2 with a TabLayout above it. The adapter is fixed
 * at two pages: position 0 builds the single-operation fragment and position 1 the bulk one.
 * TabLayoutMediator names each tab from tabNames by the same index. The adapter is set before
 * attach() because the mediator reads it to create the tabs.
 */
package com.zenrivan.android.ui.exchange

import android.os.Bundle
import android.os.Vibrator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.ExchangeRenewBinding
import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity

class ExchangeRenewActivity : AutoSizeActivity() {
    private lateinit var binding: ExchangeRenewBinding
    private lateinit var vibrate: Vibrator

    /**
     * Listed in the same order as tabNames. createFragment builds a new instance in that order.
     */
    private val fragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ExchangeRenewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        vibrate = getSystemService(VIBRATOR_SERVICE) as Vibrator

        fragments.add(ExchangeRenewFragment1())
        fragments.add(ExchangeRenewFragment2())
        val tabNames =
            listOf(getString(R.string.str_single_operation), getString(R.string.str_bulk_operation))
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Any position other than 0 gets the second fragment. Positions are only ever 0
                // and 1 because getItemCount returns 2.
                return if (position == 0) ExchangeRenewFragment1() else ExchangeRenewFragment2()
            }

            override fun getItemCount(): Int {
                return 2
            }
        }
        // With state saving on, ViewPager2 reuses its restored pages after recreation. Other pages
        // come from createFragment.
        binding.viewPager.isSaveEnabled = true
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            val tabView = layoutInflater.inflate(R.layout.tab_exchange_item_layout, null) as LinearLayout
            val title = tabView.findViewById<TextView>(R.id.tv_title)
            title.text = tabNames[position]
            tab.customView = tabView
        }.attach()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }
}
