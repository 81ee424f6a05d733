/*
 * Gives ViewPager2 the two fragments supplied by the activity, returning list index 0 for page 0
 * and index 1 for any other page; the count is fixed at two.
 */
package com.zenrivan.android.ui.upload

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class UploadManageAdapter(activity:FragmentActivity,private val fragments: List<Fragment>):FragmentStateAdapter(activity) {


    override fun getItemCount(): Int = 2

    override fun createFragment(position:Int):Fragment{
        return if (position==0){
            fragments[0]
        }else{
            fragments[1]
        }
    }
}
