/*
 * Lets the user renew through one of two pages, a standard one and a customized one, held in a
 * ViewPager2 with swiping turned off, so pages change only through the TabLayout that
 * TabLayoutMediator links to it. The extras specId and phoneId go to both fragments, and specType
 * chooses which tab is selected first. Selecting a tab swaps the root background. The activity
 * registers with EventBus for its whole lifetime, and TabSelectEvent messages can also change the
 * background.
 */
package com.zenrivan.android.ui.pay

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import api.ApiClient
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.ActivityCloudRenewBinding
import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.event.TabSelectEvent
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudRenewActivity : AutoSizeActivity() {

    /**
     * NONE is enough because every access happens on the main thread: in onCreate, in the
     * listeners, and in the MAIN-mode subscriber.
     */
    private val binding: ActivityCloudRenewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCloudRenewBinding.inflate(layoutInflater)
    }
    /**
     * Filled once in onCreate; the adapter returns these same instances instead of creating new
     * ones.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Reading this before onCreate assigns it throws IllegalStateException.
     */
    private var phoneId: Long by Delegates.notNull()
    private var specId: String = ""
    private var specType: Int = 1
    private lateinit var owlApi: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        EventBus.getDefault().register(this)

        // The template turns a missing extra into the string null, not an empty string.
        specId = "${intent.getStringExtra("specId")}"
        phoneId = intent.getLongExtra("phoneId", 0)
        // The default is 0, so any value other than 1, including a missing extra, opens the
        // customized tab.
        specType = intent.getIntExtra("specType", 0)

        owlApi = ApiClient(this)
        binding.ivBack.setOnClickListener { finish() }

        fragments.add(CloudRenewFragment(specId, phoneId))
        fragments.add(CustomizedPackageRenewFragment(specId, phoneId))

        val tabs = listOf(getString(R.string.str_standard), getString(R.string.str_customized))
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Fixed at 2, which matches both the fragments list and the tabs list.
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) fragments[0] else fragments[1]
        }
        // With saving on, ViewPager2 reuses its restored pages after recreation. Other pages come
        // from this list.
        binding.viewPager.isSaveEnabled = true
        //禁止ViewPager左右滑动
        binding.viewPager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val view = layoutInflater.inflate(R.layout.tab_pay_item_layout, null)
            // Casting assumes the tab layout's root is a LinearLayout; any other root throws
            // ClassCastException.
            val ll = view as LinearLayout
            val titleTv = ll.findViewById<TextView>(R.id.tv_title)
            titleTv.text = tabs[position]
            tab.customView = ll
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val view = tab.customView
                    if (view != null) {
                        val position = tab.position
                        // Position 0 gets bg_cloud1 and position 1 gets bg_cloud_customized.
                        if (position % 2 == 0) {
                            binding.root.setBackgroundResource(R.mipmap.bg_cloud1)
                        } else {
                            binding.root.setBackgroundResource(R.mipmap.bg_cloud_customized)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The listener is registered before this selection is made.
        if (specType == 1) {
            binding.tabLayout.getTabAt(0)?.select()
        } else {
            binding.tabLayout.getTabAt(1)?.select()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate; without it the default bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Acts only on type 1; an even event value gives bg_cloud1 and an odd one gives bg_cloud2. For
     * example, event 3 gives bg_cloud2, while the tab listener would use bg_cloud_customized for
     * an odd position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TabSelectEvent) {
        if(event.type==1){
            if (event.event % 2 == 0) {
                binding.root.setBackgroundResource(R.mipmap.bg_cloud1)
            } else {
                binding.root.setBackgroundResource(R.mipmap.bg_cloud2)
            }
        }
    }
}
