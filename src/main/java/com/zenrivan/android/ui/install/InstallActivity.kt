/*
 * Reads the chosen phones from the launching intent once, shows how many there are, and gives the
 * same list to both tab fragments before the pager is built. The pager and the tab strip share one
 * index: position 0 is the installed-apps tab and 1 is the local-files tab, matching titles.
 */
package com.zenrivan.android.ui.install

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solbelio.android.R
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseActivity

/**
 * Installs an APK on the chosen phones: one tab lists the installed apps, the other the APK files
 * on the device; a tap opens InstallApkDialog for the phones passed in extra_cloud_phones.
 */
class InstallActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_install)
        // A missing extra becomes an empty list, so the count reads 0 and the tabs get an empty
        // list instead of null.
        val cloudPhones = intent.getParcelableArrayListExtra<CloudPhone>(EXTRA_CLOUD_PHONES) ?: ArrayList()
        findViewById<TextView>(R.id.tv_selected_count).text = getString(R.string.str_choose_phone, cloudPhones.size)
        findViewById<android.view.View>(R.id.ivBack).setOnClickListener { finish() }
        val fragments = listOf<ApkBaseFragment>(InstalledAppTabFragment.newInstance(), LocalApkTabFragment.newInstance())
        (fragments + supportFragmentManager.fragments.filterIsInstance<ApkBaseFragment>()).forEach { it.cloudPhones = cloudPhones }
        val titles = listOf(getString(R.string.str_install_tab_installed), getString(R.string.str_install_tab_local))
        val pager = findViewById<ViewPager2>(R.id.viewpager_type)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_type), pager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    companion object {
        const val EXTRA_CLOUD_PHONES = "extra_cloud_phones"
    }
}
