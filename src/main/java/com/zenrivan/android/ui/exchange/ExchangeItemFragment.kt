/*
 * Lists the renew options for one package and keeps a single choice across sibling pages.
 * onViewCreated registers with EventBus, builds the adapter and fetches options with getRenewInfo,
 * using the specId of dataList[currentPackage]. Each result is wrapped as an unchecked
 * CloudSelectItem, and the one whose owlId matches selectCloud is then checked. When a selection
 * event arrives, every item with a different owlId is unchecked. The page unregisters in
 * onDestroyView, so events reach it only while its view exists.
 */
package com.zenrivan.android.ui.exchange

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClient
import app.binding.ExchangeRenewItemBinding
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.buy.CloudSelectItem
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.event.BaseEvent
import com.zenrivan.android.ui.mine.renew.RenewCloudResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * currentPackage is an index into dataList, and selectCloud is the choice to pre-check when the
 * list first loads.
 */
class ExchangeItemFragment(
    private val context: Context,
    private val owlApi: ApiClient,
    private val currentPackage: Int,
    private val dataList: List<MealInfoItem>,
    private val selectCloud: CloudSelectItem?
) : BaseFragment() {

    /**
     * The one the system calls on re-creation (rotation, process restore). Such a page never gets a
     * view: the only sheet that shows these pages, CloudRenewDialog, goes when re-created and takes
     * them with it.
     */
    constructor() : this(OwlApplication.appContext, ApiClient(OwlApplication.appContext), 0, emptyList(), null)

    private lateinit var binding: ExchangeRenewItemBinding
    private lateinit var adapter: CloudRenewSelectAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ExchangeRenewItemBinding.inflate(layoutInflater,container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so no event reaches adapter or binding
        // after the view is gone.
        EventBus.getDefault().unregister(this@ExchangeItemFragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent<CloudSelectItem?>) {
        // An event with null data changes nothing. With owlIds A, B and C and an event for B, A
        // and C are unchecked and B is left as it was.
        if (event.data != null) {
            adapter.dataList.forEach {
                if (it.content.owlId != event.data!!.content.owlId) {
                    it.checked = false
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this@ExchangeItemFragment)
        adapter = CloudRenewSelectAdapter(requireActivity())
        binding.recyclerList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerList.adapter = adapter
        loadData()
    }


    private fun loadData() {
        // The package at index currentPackage decides which renew options are fetched.
        owlApi.getRenewInfo(dataList[currentPackage].specId, object : ApiClient.ApiCallback<RenewCloudResult> {
            override fun onApiResponse(res: RenewCloudResult?) {
                // A null response or null data leaves the current list and the empty label as they
                // were.
                if (res?.data != null) {
                    val tmpList = ArrayList<CloudSelectItem>()
                    res.data?.forEach { cloudItem ->
                        tmpList.add(CloudSelectItem(cloudItem, false))
                    }
                    //如果勾选了某一项，设置checked
                    tmpList.forEach {
                        // Matches by owlId because the wrapped items are new objects and never the
                        // same instance as selectCloud.
                        if (selectCloud != null && selectCloud.content.owlId == it.content.owlId) {
                            it.checked = true
                        }
                    }
                    Log.e("dbg","size1"+tmpList.size)

                    adapter.update(tmpList)

                    // The empty label shows only when the response had data but zero items.
                    if (tmpList.isEmpty()){
                        binding.tvEmpty.visibility = View.VISIBLE
                    } else {
                        binding.tvEmpty.visibility = View.GONE
                    }
                }
            }

            override fun onApiFailure(errCode: Int, msg: String?) {
                // On failure only a toast is shown; the list and empty label stay unchanged.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        });

    }

}
