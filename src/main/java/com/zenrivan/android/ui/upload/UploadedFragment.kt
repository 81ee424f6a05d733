/*
 * Shows a paged list of pushed files requested with status filter 2, fetching PAGE_SIZE items per
 * page. Pull-to-refresh and onResume restart from page 1, while load-more requests the next page.
 * Each successful page is appended to dataList, which is then handed to the adapter. onViewCreated
 * must create owlApi and the adapter before onResume calls loadData. Tapping a row opens
 * UploadDetailsActivity with that item serialised to JSON under "uploadTask".
 */
package com.zenrivan.android.ui.upload

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.FilePushAdapter2

import app.binding.UploadedFragmentBinding

import api.ApiClient
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.FilePushItem
import com.zenrivan.android.api.model.FilePushResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.widget.CustomDivider

class UploadedFragment : BaseFragment(){
    lateinit var adapter: FilePushAdapter2
    private lateinit var owlApi : ApiClient
    private lateinit var binding: UploadedFragmentBinding
    private var dataList: MutableList<FilePushItem> =  mutableListOf()
    /**
     * 1-based page number sent to listPushFiles. It is advanced before a load-more request and
     * stepped back if that request fails.
     */
    private var mCurrentPage = 1

    companion object {
        const val PAGE_SIZE = 100
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnLoadMoreListener {
            mCurrentPage++
            loadData()
        }
        binding.refreshLayout.setOnRefreshListener {
            mCurrentPage = 1
            binding.refreshLayout.setEnableLoadMore(true)
            dataList.clear()
            loadData()
        }
    }
    fun loadData() {
        val status = listOf<Long>(2)
        owlApi.listPushFiles(mCurrentPage, PAGE_SIZE, status, object : ApiClient.ApiCallback<FilePushResult>{
            override fun onApiResponse(responseData: FilePushResult?) {
                 // A null body changes nothing, but the refresh and load-more spinners are still
                 // stopped below.
                 if (responseData?.data != null){
                     if (responseData.data.list != null && responseData.data.list.size>0){
                         // A first-page result replaces the list, so reloading in onResume does
                         // not duplicate rows.
                         if (mCurrentPage == 1){
                             dataList.clear()
                         }
                         dataList.addAll(responseData.data.list)
                         // The same dataList instance is passed every time; notifyDataSetChanged
                         // then redraws every row.
                         adapter.submitList(dataList)
                         adapter.notifyDataSetChanged()
                     }else{
                         binding.refreshLayout.setEnableLoadMore(false)
                     }

                }
                // Both spinners are finished because the caller may be a refresh, a load-more, or
                // onResume.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }

            override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                Toast.makeText(requireActivity(),errorMessage,Toast.LENGTH_SHORT).show()
                // If a load of page 3 fails, this steps back to 2 so the next load-more retries
                // page 3. Page 1 is never decremented.
                if (mCurrentPage > 1) mCurrentPage--
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UploadedFragmentBinding.inflate(layoutInflater,null,false)
        return binding.root
    }

    override fun onResume() {
        // Re-enables load-more in case an earlier empty page disabled it. dataList is cleared only
        // once page 1 returns data.
        mCurrentPage = 1
        binding.refreshLayout.setEnableLoadMore(true)
        loadData()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lateinit fields used by loadData are set here, which runs before onResume.
        owlApi =  ApiClient(requireActivity())
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = FilePushAdapter2(requireActivity()) {
            val intent = Intent(context, UploadDetailsActivity::class.java)
            intent.putExtra("uploadTask", Gson().toJson(it))
            startActivity(intent)
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        val color = ContextCompat.getColor(requireActivity(), R.color.color_d8)
        // Draws a 1-unit divider in color_d8 between rows.
        binding.recyclerView.addItemDecoration(CustomDivider(1,color,true))
    }
}
