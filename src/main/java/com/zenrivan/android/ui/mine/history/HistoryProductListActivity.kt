/*
 * Shows the user's order history one page at a time. onCreate starts loading the first page and
 * wires the adapter. Each load-more gesture then calls getData for the page in mCurrentPage. A
 * non-empty page is appended to the adapter and advances the page counter. An empty page turns
 * load-more off, and pull-to-refresh is disabled.
 */
package com.zenrivan.android.ui.mine.history

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProductListOrderBinding
import api.ApiClient
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.detail.SpaceItemDecoration
import com.zenrivan.android.ui.mine.renew.OrderHistoryData
import com.zenrivan.android.ui.mine.renew.OrderHistoryResponse

class HistoryProductListActivity : AutoSizeActivity() {

    private lateinit var binding: ProductListOrderBinding
    private lateinit var owlApi: ApiClient
    private var dataList: MutableList<OrderHistoryData> = mutableListOf()
    private lateinit var fragmentHistoryAdapter: FragmentHistoryAdapter
    private val pageSize = 10 // 每页显示的条目数
    /**
     * The next page to request, starting at 1. It only advances after a non-empty page has been
     * appended, so a failed or null response retries the same page on the next load-more.
     */
    private var mCurrentPage = 1

    private fun getData(){
        owlApi.getOrderHistory(mCurrentPage, pageSize, object : ApiClient.ApiCallback<OrderHistoryResponse> {
            override fun onApiResponse(response: OrderHistoryResponse?) {
                Log.d("lyt","订单列表: $response")
                if (response != null && response.list != null) {
                    // An empty page is taken as the end of the history, so load-more is switched
                    // off. A null response or list leaves both the page counter and load-more
                    // unchanged.
                    if (response.list.isEmpty()) {
                        binding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        // dataList is replaced by only this page before being appended. For
                        // example, with 10 rows already shown and mCurrentPage at 2, 10 more rows
                        // make 20 and move the counter to 3.
                        dataList = response.list.toMutableList()
                        binding.orderNumText.text = getString(R.string.str_order_num,response.total)
                        fragmentHistoryAdapter.update(dataList)

                        mCurrentPage++
                    }
                }
                // Called on every response path, as in onApiFailure, so the load-more indicator
                // always stops.
                binding.refreshLayout.finishLoadMore()
            }
            override fun onApiFailure(code: Int, msg: String?) {
                binding.orderNumText.text = getString(R.string.str_order_num,0)
                binding.refreshLayout.finishLoadMore()
            }
        })
    }

    private fun initListener(){
        binding.refreshLayout.setOnLoadMoreListener {
            getData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductListOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        owlApi = ApiClient(this)

        binding.backIcon.setOnClickListener{
            finish()
        }

        // The request is sent before fragmentHistoryAdapter is assigned below. Its callback reads
        // the adapter only when the response arrives.
        getData()

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        fragmentHistoryAdapter = FragmentHistoryAdapter(this,owlApi, dataList)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(20, 20, 0, 0))
        binding.recyclerView.adapter = fragmentHistoryAdapter

        binding.refreshLayout.setEnableRefresh(false)

        initListener()
        // The count starts at 0 and is replaced with response.total once a non-empty page arrives.
        binding.orderNumText.text = getString(R.string.str_order_num,0)
    }

    /**
     * 更新数据
     *
     * @param dataList 数据列表
     */
    fun updateAdapter(dataList: MutableList<OrderHistoryData>) {
        // Hands this list object to the adapter without resetting mCurrentPage, so the next
        // load-more appends the following page into it.
        fragmentHistoryAdapter.setData(dataList)
    }

}
