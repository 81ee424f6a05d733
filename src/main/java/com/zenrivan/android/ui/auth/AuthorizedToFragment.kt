/*
 * Lists, a page at a time, the phones that others have authorised to this member. loadData asks
 * for page mCurrentPage, adds the mapped items to dataList and hands the whole list to the
 * adapter. Pull-to-refresh first resets the page and the list, while load-more simply calls
 * loadData again.
 */
package com.zenrivan.android.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentAuthorizedBinding
import api.ApiClient
import api.LoginPrefs
import com.zenrivan.android.api.model.auth.AuthCloudPhone
import com.zenrivan.android.api.model.auth.AuthToPermissionRequest
import com.zenrivan.android.api.model.auth.AuthToPermissionResult
import com.zenrivan.android.ui.base.BaseFragment
import com.xw.helper.utils.MLog

/** The phones others authorised to me, paged like AuthorizedFragment; they can't be revoked here. */
class AuthorizedToFragment : BaseFragment() {
    private lateinit var binding: FragmentAuthorizedBinding
    private val owlApi by lazy { ApiClient(context) }
    private lateinit var adapter: AuthCloudPhoneAdapter
    var dataList: MutableList<AuthCloudPhone> = mutableListOf()
    /**
     * The next page to ask for; it starts at 1 and rises only after a non-empty page. For example,
     * if pages 1 and 2 return items it becomes 3, and an empty page 3 leaves it at 3 and turns
     * load-more off.
     */
    var mCurrentPage = 1

    companion object {
        fun newInstance(): AuthorizedToFragment {
            return AuthorizedToFragment()
        }
    }

    fun loadData() {
        // The member id, the page and AuthorizedFragment's page size go in as strings, and the
        // eight empty strings fill the remaining request fields.
        val request = AuthToPermissionRequest(
            LoginPrefs.getInstance().getMemberId(context).toString(),
            mCurrentPage.toString(),
            AuthorizedFragment.PAGE_SIZE.toString(),
            "", "", "", "", "", "", "", "",
        )
        owlApi.authToPermission(request, object : ApiClient.ApiCallback<AuthToPermissionResult> {
            override fun onApiResponse(response: AuthToPermissionResult) {
                val data = response.data
                // Shows the server's total count, not the number of rows loaded so far.
                binding.tvTotal.text = "其他人授权了 " + data.total.toString() + " 台云机给我"
                if (data.list.isEmpty()) {
                    // Only an empty page stops paging; a short last page still allows one more
                    // load.
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    data.list.forEach {
                        // phoneId fills the first two fields, and accreditType is turned into
                        // text.
                        dataList.add(
                            AuthCloudPhone(
                                it.phoneId, it.phoneId, it.subMemberPhone, it.accreditType.toString(),
                                it.createTime, it.expireTime, it.statusStr, "", it.owlId, it.originType,
                                it.relationType,
                            )
                        )
                    }
                    mCurrentPage++
                }
                // Passes the whole accumulated list each time, and the adapter copies it.
                adapter.update(dataList)
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }

            override fun onApiFailure(code: Int, msg: String?) {
                MLog.i("authToPermission onApiFailure $code $msg")
                // The page number stays the same, so the next load retries that page.
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }
        })
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnLoadMoreListener {
            loadData()
        }
        binding.refreshLayout.setOnRefreshListener {
            mCurrentPage = 1
            binding.refreshLayout.setEnableLoadMore(true)
            // Clearing the list before the load keeps the first page from being added after the
            // old rows.
            dataList.clear()
            loadData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAuthorizedBinding.inflate(inflater, container, false)
        binding.authRecyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AuthCloudPhoneAdapter(requireActivity())
        binding.authRecyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }
}
