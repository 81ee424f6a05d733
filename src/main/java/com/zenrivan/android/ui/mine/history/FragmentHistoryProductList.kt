/*
 * Shows an order history list that grows one page at a time through the refresh layout's load-more
 * gesture. onCreateView builds the view only once, creates the API client and the adapter, turns
 * off pull-to-refresh and requests the first page. Each getData call asks for mCurrentPage with a
 * page size of 10. A non-empty page is passed to the adapter's update and advances the page
 * number, while an empty page switches load-more off. initListener reads binding, which is
 * lateinit, so it must run after onCreateView.
 */
package com.zenrivan.android.ui.mine.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.mine.renew.OrderHistoryData
import com.zenrivan.android.ui.mine.renew.OrderHistoryResponse
import com.xw.helper.utils.MLog

import app.binding.HistoryProductListBinding

import api.ApiClient as OwlApi

import app.core.showToast

class FragmentHistoryProductList(private val iMemberEvent: IMemberEvent): BaseFragment() {
    // 定义一个变量来保存 View 的状态
    private lateinit var rootView: View
    // 标记 View 是否已经初始化
    private var hasInitialized = false
    private lateinit var binding: HistoryProductListBinding
    private lateinit var fragmentHistoryAdapter: FragmentHistoryAdapter
    private lateinit var owlApi: OwlApi
    /**
     * Holds only the most recent page and is replaced on each successful load; its starting empty
     * list is what the adapter receives when it is created.
     */
    private var dataList : List<OrderHistoryData> = mutableListOf()
    private val pageSize = 10
    /**
     * This is the next page to request, starting at 1, and it advances only after a non-empty
     * page, so a failed request is retried with the same number on the next load-more.
     */
    private var mCurrentPage = 1
    private fun getData(){
        owlApi.getOrderHistory(mCurrentPage, pageSize, object : OwlApi.ApiCallback<OrderHistoryResponse> {
            override fun onApiFailure(code: Int, errorMessage: String?) {
                MLog.i("onApiFailure: $code $errorMessage")
                errorMessage?.let { showToast(this@FragmentHistoryProductList, it, 0) }
                // This is called on failure as well, so the layout always leaves its loading
                // state.
                binding.refreshLayout.finishLoadMore()
            }

            override fun onApiResponse(response: OrderHistoryResponse?) {
                MLog.i("response: $response")
                // A null response or null list leaves the page number and the adapter untouched;
                // the refresh layout is still told loading finished.
                if (response == null || response.list == null) {
                    binding.refreshLayout.finishLoadMore()
                    return
                }
                // For example, a page of 10 items updates the adapter and moves mCurrentPage from
                // 1 to 2, while an empty list disables further load-more gestures.
                val isSuccess = response?.list?.isNotEmpty() ?: false
                if (isSuccess) {
                    dataList = response?.list!!
                    fragmentHistoryAdapter.update(dataList)
                    mCurrentPage++
                }else {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                binding.refreshLayout.finishLoadMore()
            }
        })
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnLoadMoreListener {
            getData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On later calls the first root is returned instead of inflating again, so rows already
        // loaded stay in place and no new first-page request is sent.
        if (hasInitialized) {
            return rootView
        }
        binding = HistoryProductListBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { _ ->
            requireActivity().supportFragmentManager.popBackStack()
        }
        owlApi = OwlApi(requireActivity())
        getData()
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        fragmentHistoryAdapter = FragmentHistoryAdapter(requireActivity(),owlApi, dataList)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = fragmentHistoryAdapter
        // Only load-more is used, since mCurrentPage never goes back to 1.
        binding.refreshLayout.setEnableRefresh(false)
        rootView = binding.root
        hasInitialized = true
        return binding.root
    }
    /**
     * The adapter receives a mutable copy of the given list through setData;
     * fragmentHistoryAdapter is lateinit, so this throws if called before onCreateView has run.
     */
    fun updateAdapter(dataList: List<OrderHistoryData>) {
        fragmentHistoryAdapter.setData(dataList.toMutableList())
    }
}
