/*
 * Supplies one PackageItemFragment per meal package to a ViewPager2, so the page count always
 * equals the list size.
 */
package com.zenrivan.android.ui.pay

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.gson.Gson
import com.zenrivan.android.api.model.buy.MealInfoItem

import api.ApiClient

class PackageAdapter(
    fragment: Fragment,
    private val context: Context,
    private val dataList: List<MealInfoItem>,
    private val owlApi: ApiClient
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = dataList.size

    override fun createFragment(position: Int): Fragment {
        val fragment = PackageItemFragment()
        val bundle = Bundle()
        // Every page gets the full list as JSON plus its own index, rather than only its own item.
        bundle.putString("dataList", Gson().toJson(dataList))
        bundle.putInt("currentPackage", position)
        fragment.arguments = bundle
        return fragment
    }

}
