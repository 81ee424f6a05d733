/*
 * Shows the redeem screen as two tabs in a ViewPager2, with a single-operation page first and a
 * bulk-operation page second. The FragmentStateAdapter creates ExchangeNewFragment1 for position 0
 * and ExchangeNewFragment2 for any other position. TabLayoutMediator gives each tab a custom view
 * whose title comes from names at the same position. The back button finishes the activity and the
 * history button opens ExchangeHistoryActivity.
 */
package com.zenrivan.android.ui.exchange

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.ExchangeNewBinding
import com.solbelio.android.R
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import api.ApiClient

//兑换云服务码
class ExchangeNewActivity : AutoSizeActivity() {
    private lateinit var binding: ExchangeNewBinding
    private lateinit var owlApi: ApiClient
    private val fragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExchangeNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this)
        // Listed in the same order as names: single first, bulk second. createFragment builds a
        // new instance in that order.
        fragments.add(ExchangeNewFragment1())
        fragments.add(ExchangeNewFragment2())
        //设置title
        val names = listOf(
            getString(R.string.str_single_operation),
            getString(R.string.str_bulk_operation)
        )
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Fixed at 2, which matches the two entries in names; a third page would need a third
            // name, or names[position] would throw.
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) ExchangeNewFragment1() else ExchangeNewFragment2()
        }
        // With state saving on, ViewPager2 reuses its restored pages after recreation. Other pages
        // come from createFragment.
        binding.viewPager.isSaveEnabled = true
        // attach must come after the adapter is set, since the mediator builds one tab per adapter
        // item.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            val inflate = layoutInflater.inflate(
                R.layout.tab_exchange_item_layout,
                null
            ) as LinearLayout
            inflate.findViewById<TextView>(R.id.tv_title).text = names[position]
            tab.customView = inflate
        }.attach()

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ExchangeHistoryActivity::class.java))
        }

    }

}
