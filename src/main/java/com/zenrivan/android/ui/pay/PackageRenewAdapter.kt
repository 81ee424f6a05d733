/*
 * Backs a ViewPager2 with one RenewItemFragment per MealInfoItem, giving each page the whole list,
 * client, spec id and phone id through its constructor.
 */
package com.zenrivan.android.ui.pay

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import api.ApiClient

import com.zenrivan.android.api.model.buy.MealInfoItem

class PackageRenewAdapter(
    fragmentActivity: FragmentActivity,
    private val context: Context,
    private val dataList: List<MealInfoItem>,
    private val owlApi: ApiClient,
    private val specId: String,
    private val phoneId: Long
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount() = dataList.size

    override fun createFragment(position: Int): Fragment {
        val fragment = RenewItemFragment(context, owlApi, dataList, specId, phoneId)
        fragment.arguments = Bundle().apply {
            // The page position tells each fragment which entry of the list it shows.
            putInt("currentPackage", position)
        }
        return fragment
    }
}
