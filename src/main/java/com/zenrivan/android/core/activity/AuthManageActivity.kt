/*
 * Shows two fragments in a swipeable ViewPager2 under a pair of tab headers, with a back button
 * that closes the screen. onCreate inflates the binding, wires the back button and then calls
 * init. init fills a TabFragmentAdapter with the two fragments, attaches it to the pager and links
 * headers and pages both ways. Tapping a header calls selectTab, which restyles the headers and
 * scrolls the pager; swiping fires a page callback that restyles the headers the same way.
 */
package com.zenrivan.android.core.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.AuthManageBinding
import com.solbelio.android.R
import com.zenrivan.android.ui.auth.AuthorizedFragment
import com.zenrivan.android.ui.auth.AuthorizedToFragment
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.base.BaseFragment

class AuthManageActivity : AutoSizeActivity() {


    /**
     * Assigned in onCreate before init runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AuthManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AuthManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Must come after setContentView, because init reads views through binding.
        init()
    }

    fun init() {
        val adapter = TabFragmentAdapter(supportFragmentManager, lifecycle)
        val fragments = arrayOf<BaseFragment>(
            AuthorizedFragment.newInstance(),
            AuthorizedToFragment.newInstance(),
        )

        for (fragment in fragments) {
            adapter.addFragment(fragment)
        }

        // Both fragments are added before the adapter is attached, so the pager sees an item count
        // of two from the start.
        binding.viewPager.adapter = adapter

        // Runs before the page callback is registered, so the first header's styling is applied
        // directly here.
        selectTab(0)
        binding.rlAuth.setOnClickListener { selectTab(0) }
        binding.rlAuthed.setOnClickListener { selectTab(1) }

        // Keeps the headers in sync when the user swipes: position 0 highlights the first header,
        // and any other position highlights the second.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    binding.tvAuth.setTextColor(getColor(R.color.color_style_1))
                    binding.tvAuthed.setTextColor(getColor(R.color.color_3d))
                    binding.lineAuth.visibility = View.VISIBLE
                    binding.lineAuthed.visibility = View.GONE
                } else {
                    binding.tvAuthed.setTextColor(getColor(R.color.color_style_1))
                    binding.tvAuth.setTextColor(getColor(R.color.color_3d))
                    binding.lineAuth.visibility = View.GONE
                    binding.lineAuthed.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Index 0 highlights the first header; any other index, such as 1, takes the else branch and
     * highlights the second.
     */
    fun selectTab(index: Int) {
        if (index == 0) {
            binding.tvAuth.setTextColor(getColor(R.color.color_style_1))
            binding.tvAuthed.setTextColor(getColor(R.color.color_3d))
            binding.lineAuth.visibility = View.VISIBLE
            binding.lineAuthed.visibility = View.GONE
        } else {
            binding.tvAuthed.setTextColor(getColor(R.color.color_style_1))
            binding.tvAuth.setTextColor(getColor(R.color.color_3d))
            binding.lineAuth.visibility = View.GONE
            binding.lineAuthed.visibility = View.VISIBLE
        }
        // Scrolls with animation, and the resulting onPageSelected applies the same styling again.
        binding.viewPager.setCurrentItem(index, true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button closes the screen, like ivBack.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Hands out fragment instances built up front instead of creating them on demand.
     */
    class TabFragmentAdapter(
        fragmentManager: FragmentManager, lifecycle: Lifecycle,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        private val fragments = arrayListOf<Fragment>()

        fun addFragment(fragment: Fragment) {
            fragments.add(fragment)
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance, so position must be below the list size or the lookup
            // throws IndexOutOfBoundsException.
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }


    }
}
