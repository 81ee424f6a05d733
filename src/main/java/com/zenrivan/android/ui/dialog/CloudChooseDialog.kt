/*
 * Bottom sheet that loads the phones for a spec through ApiClient.getRenewInfo, shows them as
 * checkable rows, and hands the chosen rows to the caller's CloudSelectListener when confirm is
 * pressed. The sheet also implements CloudSelectListener itself, so the adapter reports selection
 * changes to onCloudSelect, which replaces selectedList. Rows whose phoneId is in selectedPhoneIds
 * start checked. The close icon dismisses without notifying the caller.
 */
package com.zenrivan.android.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.CloudPhoneChooseBinding

import com.solbelio.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrivan.android.api.model.buy.CloudSelectItem
import com.zenrivan.android.ui.mine.renew.RenewCloudResult
import com.zenrivan.android.ui.pay.CloudSelectAdapter

import api.ApiClient

class CloudChooseDialog(private val specId:Long,
                        private val selectedPhoneIds:List<Long>,
                        private val listener: CloudSelectListener) :BottomSheetDialogFragment(), CloudSelectListener{

    private var _binding: CloudPhoneChooseBinding? = null

    /**
     * Valid only between onCreateView and view teardown; reading it while _binding is null throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: CloudSelectAdapter
    private val dataList: MutableList<CloudSelectItem> = ArrayList()
    private val selectedList: MutableList<CloudSelectItem> = ArrayList()
    private lateinit var owlApi: ApiClient


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here because it needs a Context; onAttach runs before onViewCreated, where
        // loadData uses it.
        owlApi = ApiClient(context)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CloudPhoneChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(false)

        binding.ivClose.setOnClickListener {
            dismiss() // 点击关闭按钮关闭弹窗
        }

        binding.cloudList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val activity = requireActivity()
        adapter = CloudSelectAdapter(activity, this)
        binding.cloudList.adapter = adapter
        // Shows an empty list and a zero count until the request returns.
        adapter.update(dataList)
        updateTotal()
        loadData()

        binding.tvConfirm.setOnClickListener {
            dismiss()
            listener.onCloudSelect(selectedList)
        }
    }

    private fun loadData() {
        dataList.clear()
        val callback = object :ApiClient.ApiCallback<RenewCloudResult> {
            override fun onApiResponse(result: RenewCloudResult?) {
                // A null result or null data leaves the list, counter and empty label unchanged.
                if (result?.data != null) {
                    for (item in result.data) {
                        dataList.add(CloudSelectItem(item, false))
                    }
                    // selectedPhoneIds [5] with phones 5 and 7 checks only phone 5, adds it to
                    // selectedList, and the counter reads 1. A repeated id adds the same row to
                    // selectedList again.
                    if(selectedPhoneIds.isNotEmpty()) {
                        for(id in selectedPhoneIds) {
                            for(m in dataList) {
                                if(id == m.content.phoneId.toLong()) {
                                    m.checked = true
                                    selectedList.add(m)
                                }
                            }
                        }
                    }
                    adapter.update(dataList)
                    updateTotal()
                    if (dataList.isEmpty()) {
                        binding.tvEmpty.visibility = View.VISIBLE
                    } else {
                        binding.tvEmpty.visibility = View.GONE
                    }
                }
            }

            override fun onApiFailure(code: Int, msg: String?) {
                val hostActivity = activity
                // The response can arrive after the fragment is detached or the activity is
                // closing, so the toast is shown only while a live activity remains.
                if(hostActivity != null && !hostActivity.isFinishing) {
                    Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
        owlApi.getRenewInfo(specId, callback)
    }

    override fun onCloudSelect(list: MutableList<CloudSelectItem>) {
        // updateTotal reads checked flags from dataList, not selectedList, so calling it before
        // the copy does not change the count.
        updateTotal()
        selectedList.clear()
        selectedList.addAll(list)
    }

    private fun updateTotal() {
        val list: MutableList<CloudSelectItem> = java.util.ArrayList()
        for (phoneItem in dataList) {
            if (phoneItem.checked) list.add(phoneItem)
        }
        val total = list.size
        binding.tvTotal.text = getString(R.string.str_choose_phone, total)
    }
}
