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
     * Both pages are built once here and handed out by position, so the adapter returns these same
     * instances.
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
                // Any position other than 0 gets the second page. The count of 2 must match
                // tabNames.
                return if (position == 0) fragments[0] else fragments[1]
            }

            override fun getItemCount(): Int {
                return 2
            }
        }
        // The pager's own state is not saved, so after recreation the pages come from this list
        // rather than from restored state.
        binding.viewPager.isSaveEnabled = false
        // Tab titles are looked up by position in tabNames. attach() runs after the adapter is
        // set.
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
