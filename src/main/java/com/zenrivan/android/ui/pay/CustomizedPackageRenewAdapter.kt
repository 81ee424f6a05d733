/*
 * Supplies ViewPager2 with one CustomizedRenewItemFragment per package. Each fragment gets the
 * context, API client, full list, specId and phoneId through its constructor. It gets its own
 * position only through the arguments Bundle, under the key currentPackage.
 */
package com.zenrivan.android.ui.pay

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import api.ApiClient
import com.zenrivan.android.api.model.buy.MealInfoItem

class CustomizedPackageRenewAdapter(
    fragmentActivity: FragmentActivity,
    private val context: Context,
    private val dataList: List<MealInfoItem>,
    private val owlApi: ApiClient,
    private val specId:String,
    private val phoneId:Long
) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Every page receives the whole list and uses its position to pick its package.
        val fragment = CustomizedRenewItemFragment(context, owlApi, dataList,specId, phoneId)
        val bundle = Bundle()
        bundle.putInt("currentPackage", position)
        fragment.arguments = bundle
        return fragment
    }

}
