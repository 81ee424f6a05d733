/*
 * Shows a vertical list of customer items that is fetched from the API each time the view is
 * built. onCreateView attaches an adapter backed by contractIcList to the RecyclerView and then
 * calls getCustomerData. getCustomerData passes any returned list to a callback, which replaces
 * the list's contents and refreshes the adapter. A response without data, or a failed request, is
 * reported with a toast on the main looper, and a 401 failure also opens LoginActivity in a new,
 * cleared task.
 */
package com.zenrivan.android.ui.contract

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenrivan.android.api.model.phone.CustomerItem
import com.zenrivan.android.api.model.phone.CustomerResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.mine.IMemberEvent
import com.xw.helper.utils.MLog

import app.binding.ContractIcBinding

import api.ApiClient as OwlApi

class FragmentContractIc(private val iMemberEvent: IMemberEvent?): BaseFragment() {

    /**
     * The one the system calls on re-creation (rotation, process restore). The host's IMemberEvent
     * can't be rebuilt, so the back button then does nothing.
     */
    constructor() : this(null)

    private lateinit var binding: ContractIcBinding
    private lateinit var contractIcAdapter: ContractIcAdapter
    private lateinit var owlApi: OwlApi
    /**
     * The adapter is given this list when it is created, and the fetch callback refills it in
     * place with clear and addAll rather than assigning a new list.
     */
    private val contractIcList = mutableListOf<CustomerItem>()
    private fun getCustomerData(callback: (List<CustomerItem>) -> Unit) {
        owlApi.getCustomerInfo("", "20", object : OwlApi.ApiCallback<CustomerResult> {
            override fun onApiResponse(response: CustomerResult?) {
                MLog.d("response: ${response?.data}")
                val data = response?.data
                if (data != null) {
                    // A non-null data with a null list becomes an empty list, so the callback then
                    // clears every row already shown.
                    val contractIcList = data.list?.toMutableList() ?: mutableListOf()
                    callback(contractIcList)
                } else {
                    // Toasts are posted to the main looper so they can be shown from the API
                    // callback thread. Nothing is shown if the fragment is detached when this runs.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        val activity = this@FragmentContractIc.activity ?: return@post
                        Toast.makeText(activity, "没有获取到数据",  Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Every failure goes through the posted block, so nothing is shown if the fragment has
            // lost its activity by then.
            override fun onApiFailure(code: Int, errorMessage: String?) {
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    val activity = this@FragmentContractIc.activity ?: return@post
                    if (code == 401){ // 未授权时跳转登录
                        Toast.makeText(activity, "数据获取失败",  Toast.LENGTH_SHORT).show()

                        val intent = Intent(activity, LoginActivity::class.java)
                        // Together these flags finish every activity in the current task, so
                        // pressing back from the login screen cannot return here.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                    }else {
                        Toast.makeText(activity, "请求失败: $errorMessage",  Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContractIcBinding.inflate(inflater, container, false)

        // requireActivity throws if the fragment is not attached, so this setup only works while
        // it has an activity.
        owlApi = OwlApi(requireActivity())
        // 初始化 RecyclerView 和 Adapter
        contractIcAdapter = ContractIcAdapter(requireActivity(), contractIcList, {})
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.contractRecycler.layoutManager = layoutManager
        binding.contractRecycler.adapter = contractIcAdapter

        // This runs on every view creation, and because the callback replaces the rows instead of
        // appending, a repeated fetch does not duplicate them.
        getCustomerData { customerItems ->
            // 更新客户列表并通知适配器
            contractIcList.clear()
            contractIcList.addAll(customerItems)

            contractIcAdapter.notifyDataSetChanged()
        }
        // Without a host event the listener is still set but does nothing, as on the no-argument
        // constructor path.
        binding.ivBack.setOnClickListener {
            iMemberEvent?.ivBack()
        }

        return binding.root
    }
}
