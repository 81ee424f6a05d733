/*
 * Shows the member's redeem records as a list. When the view is created, it requests the first
 * page of ten records and drops those whose status is 1. The response handler first passes the
 * filtered list to the adapter through loadData's callback. It then clears and refills redeemList,
 * the list object the adapter was built with, and notifies the adapter. Failures only show a
 * toast.
 */
package com.zenrivan.android.ui.exchange

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.redeem.RedeemListItem
import com.zenrivan.android.api.model.redeem.RedeemListRequest
import com.zenrivan.android.api.model.redeem.RedeemListResult
import com.zenrivan.android.ui.base.BaseFragment
import retrofit2.Call
import api.ApiClient as OwlApi
import api.LoginPrefs

class ExchangeRecordFragment(private val owlApi: OwlApi,private val mContext: Context  ) :
    BaseFragment() {

    /**
     * The one the system calls on re-creation (rotation, process restore). mContext only reads the
     * member id, which the application's context does too.
     */
    constructor() : this(OwlApi(OwlApplication.appContext), OwlApplication.appContext)

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ExchangeRecordAdapter
    private var redeemCall: Call<BaseResult>? = null
    /**
     * Created empty in onCreateView and given to the adapter's constructor. Each response clears
     * and refills this same object.
     */
    private lateinit var redeemList:MutableList<RedeemListItem>
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_exchange_record, container, false)
        recyclerView = view.findViewById(R.id.record_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        redeemList = mutableListOf()

        // Call loadData function to populate redeemList
        loadData()
        adapter = ExchangeRecordAdapter(requireActivity(), redeemList) {

        }

        return view
    }

    /**
     * Requests page 1 with a page size of 10, so at most the first ten records are fetched. The
     * callback runs only when the response carries a list.
     */
    private fun getRedeemList(callback: (List<RedeemListItem>) -> Unit) {
        val memberId = LoginPrefs.getInstance().getMemberId(mContext).toString()
        val redeemListRequest = RedeemListRequest(
            memberId = memberId,
            pageNo = "1",
            pageSize = "10"
        )

        owlApi.getRedeemList(redeemListRequest,object : OwlApi.ApiCallback<RedeemListResult>{
            override fun onApiFailure(code: Int, msg: String) {
                Handler(Looper.getMainLooper()).post {
                    // A failure can arrive after the fragment is detached; context is then null
                    // and the toast is skipped.
                    val ctx = context ?: return@post
                    Toast.makeText(ctx, msg.toString(), Toast.LENGTH_SHORT).show()
                }            }

            override fun onApiResponse(response: RedeemListResult) {
                // Items with status 1 are not shown
                val list = response.data?.list?.filterNot { it.status == 1 }
                if (list != null) {
                    callback.invoke(list.toMutableList())
                }
                // The list is cleared even when the response has no list, so an empty response
                // empties the shown records.
                redeemList.clear()
                if (list != null) {
                    redeemList.addAll(list)
                }
                // Notify the adapter to update the UI
                adapter.notifyDataSetChanged()
            }

        })


    }
    fun loadData() {
        // Perform API call to load data
        getRedeemList { response ->
            adapter.setPublicData(response)
            adapter.updateData(response)
            // The adapter is attached to the recycler view only once data has arrived, so the view
            // has no adapter before that.
            recyclerView.adapter = adapter

        }

    }
}
