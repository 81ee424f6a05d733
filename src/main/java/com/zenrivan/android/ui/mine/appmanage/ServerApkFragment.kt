/*
 * Lists records in a ServerAdapter, lets the user pick one, and sends its id to
 * DeviceSelectActivity. onCreateView builds the API client, the binding and the adapter, wires the
 * next button, and then starts loading. The load callback fills the adapter and hides the loading
 * view. When the device-selection screen returns RESULT_OK, the hosting activity is finished.
 */
package com.zenrivan.android.ui.mine.appmanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.core.showToast
import com.zenrivan.android.ui.mine.renew.ServiceListResult
import com.xw.helper.utils.MLog
import p0.InstalledApkBinding
import api.ApiClient as OwlApi

class ServerApkFragment : AbstractPushFileFragment() {
    companion object {
        private const val TAG = "ServerApkFragment"

        fun newInstance(): ServerApkFragment {
            return ServerApkFragment()
        }
    }

    private lateinit var binding: InstalledApkBinding
    private lateinit var adapter: ServerAdapter
    private lateinit var owlApi: OwlApi
    private var listener: (() -> Unit)? = null

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * which the activity-result API requires. Only RESULT_OK finishes the host activity; any other
     * result leaves the user on this list.
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                activity?.finish()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        owlApi = OwlApi(context)
        binding = InstalledApkBinding.inflate(inflater)
        // The click callback does nothing; the choice is read later through selectedItem() when
        // the next button is tapped.
        adapter = ServerAdapter { _, _ -> }
        binding.recyclerView.adapter = adapter

        binding.btnNext.setOnClickListener {
            val selectItem = adapter.selectedItem()
            if (selectItem == null) {
                showToast("请选择应用")
            } else {
                // The extras carry type 1 and the selected record's id to DeviceSelectActivity.
                val intent = Intent(context, DeviceSelectActivity::class.java).apply {
                    putExtra("type", 1)
                    putExtra("id", selectItem.id)
                }
                pickLauncher.launch(intent)
            }
        }

        loadData()
        return binding.root
    }

    private fun loadData() {
        owlApi.y(object : OwlApi.ApiCallback<ServiceListResult> {
            override fun onApiResponse(result: ServiceListResult?) {
                // A null result, null data or an empty records list leaves the adapter untouched,
                // while the loading view is hidden in every case, including on failure.
                if (result?.data != null && result.data!!.records.isNotEmpty()) {
                    adapter.setData(result.data!!.records)
                    MLog.i("Records found: ${result.data!!.records.size}")
                }
                binding.loadingView.visibility = View.GONE
            }

            override fun onApiFailure(code: Int, msg: String?) {
                MLog.i("onApiFailure: $code $msg")
                binding.loadingView.visibility = View.GONE
                showToast("加载失败", Toast.LENGTH_SHORT)
            }
        })
    }
}
