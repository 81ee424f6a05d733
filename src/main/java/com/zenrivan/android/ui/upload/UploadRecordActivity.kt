/*
 * Builds a two-page screen whose tabs show "in progress" and "completed" upload lists, each backed
 * by a fixed fragment instance. onCreate copies the intent extras "instances" and "type" into
 * companion fields, builds both fragments, attaches a ViewPager2 adapter, and links it to the
 * TabLayout. Each tab gets a custom header with a title and an underline. A selection listener
 * recolours the title and toggles the underline as the user switches tabs.
 */
package com.zenrivan.android.ui.upload

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.binding.UploadRecordBinding

import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity

class UploadRecordActivity:AutoSizeActivity() {
    private lateinit var binding: UploadRecordBinding
    private val fragments = mutableListOf<Fragment>()
    companion object{
        // Process-wide companion state that each onCreate overwrites. Reading it before any
        // onCreate has run throws UninitializedPropertyAccessException.
        lateinit var cloudPhones:String
        var type = 0;
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UploadRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // toString() on a null String? gives the text "null", so a missing extra stores that text
        // rather than a Kotlin null.
        cloudPhones = (intent.getStringExtra("instances") as String?).toString()
        // Falls back to 0 when the intent carries no "type" extra.
        type = intent.getIntExtra("type",0)
        fragments.add(UploadingFragment())
        fragments.add(UploadedFragment())
        binding.ivBack.setOnClickListener { finish() }
        val titles = getString(R.string.str_in_progress) to getString(R.string.str_completed)
        val layoutList = listOf(titles.first,titles.second)
        // Always hands back the two instances built above, so the item count of 2 must stay in
        // step with both fragments and layoutList.
        binding.viewpagerType.adapter = object : FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0){
                    fragments[0]
                }else{
                    fragments[1]
                }
            }
        }
        // Turns off ViewPager2 state saving, so the current page and fragment state are not
        // restored when the activity is recreated.
        binding.viewpagerType.isSaveEnabled = false
        //构造下标
        TabLayoutMediator(binding.tabType,binding.viewpagerType) { tab, position ->
            val view = layoutInflater.inflate(R.layout.upload_manage_head_layout, null) as LinearLayout
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            val underLine = view.findViewById<View>(R.id.underline)
            // Only the initial styling; tab 0 is drawn as selected to match the pager's starting
            // page. Later changes come from the listener below.
            if (position == 0){
                tvTitle.setTextColor(getColor(R.color.color_style_1))
                underLine.visibility = View.VISIBLE
            }else{
                tvTitle.setTextColor(Color.parseColor("#333E6A"))
                underLine.visibility = View.INVISIBLE
            }
            tvTitle.text = layoutList[position]
            tab.setCustomView(view)
        }.attach()
        //添加选中监听
        binding.tabType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    if (customView != null){
                        // The hard casts throw if the custom header lacks the tv_title or
                        // underline id.
                        val tvTitle = customView?.findViewById<TextView>(R.id.tv_title) as TextView
                        tvTitle.setTextColor(getColor(R.color.color_style_1))
                        val underLine = customView?.findViewById<View>(R.id.underline) as View
                        underLine.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    if (customView != null){
                        val tvTitle = customView?.findViewById<View>(R.id.tv_title) as TextView
                        tvTitle.setTextColor(Color.parseColor("#333E6A"))
                        val underLine = customView?.findViewById<View>(R.id.underline) as View
                        underLine.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
        // A zero height hides TabLayout's built-in indicator; the underline view in each custom
        // header replaces it.
        binding.tabType.setSelectedTabIndicatorHeight(0)
        binding.tabType.setTabGravity(TabLayout.GRAVITY_START)
    }


}
