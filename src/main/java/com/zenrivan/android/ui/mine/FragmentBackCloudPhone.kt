/*
 * Lists the user's recycled phones page by page from getRecyclePhones, with pull-to-refresh and
 * load-more. Every fetched row is kept in dataList, and the whole list is handed to the adapter
 * after each response. mCurrentPage tracks the next page to request. onCreateView must run first,
 * because it creates the binding and adapter that loadData uses; the first page is requested in
 * onViewCreated.
 */
package com.zenrivan.android.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClient
import app.binding.FragmentBackPhoneBinding
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.renew.RecyclePhoneData
import com.zenrivan.android.ui.mine.renew.RecyclePhoneItem
import com.xw.helper.utils.MLog

class FragmentBackCloudPhone(private val owlApi: ApiClient): BaseFragment() {
    companion object {
        const val PAGE_SIZE = 10
    }
    private val dataList: MutableList<RecyclePhoneItem> = mutableListOf()
    /**
     * Holds the 1-based page to request next. It advances only after a page returns rows.
     */
    private var mCurrentPage = 1
    private lateinit var binding: FragmentBackPhoneBinding
    private lateinit var adapterBackCloudPhone: AdapterBackCloudPhone

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.apply {
            setOnLoadMoreListener {
                loadData()
            }
            setOnRefreshListener {
                // Refresh restarts from page 1, turns load-more back on and drops old rows, so the
                // next response rebuilds the list from scratch.
                mCurrentPage = 1
                setEnableLoadMore(true)
                dataList.clear()
                loadData()
            }
        }
    }

    fun loadData() {
        owlApi.getRecyclePhones(mCurrentPage, PAGE_SIZE, object : ApiClient.ApiCallback<RecyclePhoneData> {
            override fun onApiResponse(data: RecyclePhoneData?) {
                // A response that arrives after the fragment is detached is dropped, because
                // getString needs an attached fragment.
                if (!isAdded) return
                // A null response leaves the list unchanged; the refresh layout is still told
                // loading finished.
                data?.let {
                    binding.tvTotal.text = getString(R.string.str_all_phone, it.total)
                    val fetchData = it.list
                    // With PAGE_SIZE 10, pages of 10, 10 and 3 rows give 23 rows and leave
                    // mCurrentPage at 4. Page 4 then comes back empty, and load-more is switched
                    // off.
                    if (!fetchData.isNullOrEmpty()) {
                        dataList.addAll(fetchData)
                        adapterBackCloudPhone.update(dataList)
                        mCurrentPage++
                    } else {
                        // After a refresh, an empty first page also empties the rows shown.
                        adapterBackCloudPhone.update(dataList)
                        binding.refreshLayout.setEnableLoadMore(false)
                    }
                }
                // Both finish calls run on every response, so whichever of refresh or load-more
                // started this request stops its indicator.
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }

            override fun onApiFailure(errorCode: Int, msg: String?) {
                MLog.i("onApiFailure: $errorCode $msg")
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBackPhoneBinding.inflate(inflater, container, false)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapterBackCloudPhone = AdapterBackCloudPhone(requireActivity())
        binding.recyclerBack.layoutManager = layoutManager
        binding.recyclerBack.adapter = adapterBackCloudPhone
        binding.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

}
