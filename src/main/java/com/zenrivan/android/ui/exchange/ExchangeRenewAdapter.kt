/*
 * Pages through a list of MealInfoItem, showing one ExchangeItemFragment per item.
 */
package com.zenrivan.android.ui.exchange

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import api.ApiClient
import com.zenrivan.android.api.model.buy.CloudSelectItem
import com.zenrivan.android.api.model.buy.MealInfoItem

class ExchangeRenewAdapter(
    fragment: Fragment,
    private val context: Context,
    private val dataList: List<MealInfoItem>,
    private val owlApi: ApiClient,
    private val selectCloud: CloudSelectItem?
) :
    FragmentStateAdapter(fragment) {
    // 返回 Fragment 的数量
    override fun getItemCount(): Int = dataList.size

    /**
     * Each page receives the whole dataList and its own position, along with the shared context,
     * owlApi and selectCloud, which may be null.
     */
    override fun createFragment(position: Int): Fragment {
        return ExchangeItemFragment(context, owlApi, position, dataList, selectCloud)
    }
}
