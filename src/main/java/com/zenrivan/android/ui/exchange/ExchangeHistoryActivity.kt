/*
 * Shows the member's redeem history page by page in a list that can only load more, not refresh.
 * onCreate sets up the binding, ApiClient and adapter, turns off pull-to-refresh, hooks load-more
 * to loadData and then loads the first page. loadData asks for page mCurrentPage of PAGE_SIZE rows
 * for the logged-in member id. Each non-empty page is appended to dataList, the whole list is
 * handed to the adapter, the total label is updated and the page number moves on.
 */
package com.zenrivan.android.ui.exchange

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClient
import api.LoginPrefs
import app.binding.ExchangeHistoryBinding
import com.zenrivan.android.api.model.redeem.RedeemListItem
import com.zenrivan.android.api.model.redeem.RedeemListRequest
import com.zenrivan.android.api.model.redeem.RedeemListResult
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity

//兑换云服务记录
class ExchangeHistoryActivity : AutoSizeActivity() {
    private lateinit var binding: ExchangeHistoryBinding
    private lateinit var owlApi: ApiClient
    /**
     * Starts at 1 and rises only after a non-empty page, so a null or failed response asks for the
     * same page again on the next load-more.
     */
    private var mCurrentPage = 1
    /**
     * Holds every page loaded so far; after two full pages it has 20 items, and the adapter always
     * gets all of them.
     */
    private val dataList = ArrayList<RedeemListItem>()
    private lateinit var historyAdapter: ExchangeHistoryAdapter

    companion object {
        const val PAGE_SIZE = 10
    }

    private fun loadData() {
        val req = RedeemListRequest(LoginPrefs.getInstance().getMemberId(this).toString(), mCurrentPage.toString(), PAGE_SIZE.toString())
        owlApi.getRedeemList(req, object :
            ApiClient.ApiCallback<RedeemListResult> {
            override fun onApiResponse(result: RedeemListResult?) {
                if (result != null) {
                    // An empty or missing list means there are no more pages, so load-more is
                    // switched off and the page number stays put.
                    if (result.data?.list.isNullOrEmpty()){
                        binding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        result.data?.list?.let { dataList.addAll(it) }
                        historyAdapter.update(dataList)
                        binding.tvTotal.text = "共 ${result.data?.total}" + " 条记录"
                        mCurrentPage += 1
                    }
                    // Runs after both empty and non-empty pages.
                    binding.refreshLayout.finishLoadMore()
                } else {
                    // A null result ends the load as failed without changing dataList or the page
                    // number.
                    binding.refreshLayout.finishLoadMore(false)
                }
            }

            override fun onApiFailure(errCode: Int, msg: String?) {
                // The failure path posts to the main looper before it shows the toast and touches
                // the refresh layout.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(this@ExchangeHistoryActivity, "$msg", Toast.LENGTH_SHORT).show()
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        });
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExchangeHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this)
        historyAdapter = ExchangeHistoryAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = historyAdapter

        // Only load-more is active, so the list grows through loadData and is never reset.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            loadData()
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
        // First request, for page 1, made once the views and listener are wired.
        loadData()
    }

}
