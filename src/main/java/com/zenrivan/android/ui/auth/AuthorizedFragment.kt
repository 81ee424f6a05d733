/*
 * Shows a paged list of the cloud phones the signed-in member has authorized to others, and lets
 * the user revoke one. loadData requests the page in mCurrentPage and appends each result to two
 * parallel lists: dataCloudPhoneList keeps the raw items and dataList keeps the adapter rows built
 * from them, so one index names the same phone in both. Pull-to-refresh and each successful revoke
 * reset the page to 1, clear both lists and reload. Load-more calls loadData again. A revoke
 * passes from the adapter callback through a confirm dialog to doRevokeAuth.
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
import com.zenrivan.android.api.model.auth.AuthPermissionData
import com.zenrivan.android.api.model.auth.AuthPermissionItem
import com.zenrivan.android.api.model.auth.AuthPermissionRequest
import com.zenrivan.android.api.model.auth.AuthPermissionResult
import com.zenrivan.android.api.model.auth.RevokeAuthPhoneRequest
import com.zenrivan.android.api.model.auth.RevokeAuthPhoneResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.CloudConfirmDialog
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.xw.helper.utils.MLog
import retrofit2.Call
import java.util.UUID

class AuthorizedFragment : BaseFragment() {
    private lateinit var binding: FragmentAuthorizedBinding
    /**
     * Request id sent with each revoke. onCreateView sets it so the lateinit field holds a value,
     * and it gets a fresh random value each time a revoke dialog opens.
     */
    private lateinit var uuid: String
    private val owlApi by lazy { ApiClient(context) }

    private lateinit var adapter: AuthCloudPhoneAdapter
    /**
     * doRevokeAuth checks this guard and refuses a new revoke while it is non-null. Both API
     * callbacks set it back to null.
     */
    private var revokeCall: Call<RevokeAuthPhoneResult>? = null

    /**
     * Raw items from every page loaded so far, in the order received. Entry i matches dataList[i].
     */
    var dataCloudPhoneList: MutableList<AuthPermissionItem> = mutableListOf()
    var dataList: MutableList<AuthCloudPhone> = mutableListOf()
    /**
     * Next page to request, counting from 1. After page 1 returns items it becomes 2, so the next
     * load-more asks for page 2.
     */
    var mCurrentPage = 1

    companion object {
        const val PAGE_SIZE = 10

        fun newInstance(): AuthorizedFragment {
            return AuthorizedFragment()
        }
    }

    private val eventCallback = object : AuthCloudPhoneAdapter.Callback {
        override fun onCloudPhoneRevoke(cloudPhone: AuthCloudPhone) {
            MLog.d("onCloudPhoneRevoke ${cloudPhone}")
            // This takes the row at the same position as cloudPhone in dataList; the two lists
            // grow in step. If there is no match, no dialog is shown.
            var auto = dataCloudPhoneList.getOrNull(dataList.indexOf(cloudPhone))
            if (auto != null) {
                // A new id for each dialog, so each revoke request carries its own uuid.
                uuid = UUID.randomUUID().toString()
                CloudConfirmDialog(
                    requireActivity(),
                    "提示",
                    "此操作将回收该设备，是否确定回收？",
                    object : ConfirmListener {
                        override fun confirm() {
                            // The callback runs only when the server answers with code 0, so a
                            // failed revoke leaves the list as it is shown.
                            doRevokeAuth(auto.relationId.toLong(), auto.relationType) {
                                //回收后重新拉去列表
                                mCurrentPage = 1
                                binding.refreshLayout.setEnableLoadMore(true)
                                dataList.clear()
                                dataCloudPhoneList.clear()
                                loadData()
                            }
                        }
                    }).show()
            }
        }
    }

    fun doRevokeAuth(
        relationId: Long,
        relationType: Int,
        cb: () -> Unit,
    ): Boolean {
        // The request is built before the guard is checked, and it uses the uuid set when the
        // dialog opened.
        val param = RevokeAuthPhoneRequest(uuid, relationId, relationType, true, true)
        // Returns false without calling the API while revokeCall is set. A true result means a
        // request was sent, not that the revoke succeeded.
        if (revokeCall != null) {
            return false
        }
        owlApi.revokeAuthPhone(param, object : ApiClient.ApiCallback<RevokeAuthPhoneResult> {
            override fun onApiResponse(response: RevokeAuthPhoneResult?) {
                // Only code 0 counts as success. On any other code, or on a null response, cb is
                // skipped and revokeCall is left as it was.
                if (response != null && response.code == 0) {
                    cb()
                    revokeCall = null
                }
            }

            override fun onApiFailure(code: Int, msg: String?) {
                MLog.d("cancelAuthPhone failed: $code, $msg")
                revokeCall = null
            }
        })
        return true
    }

    /**
     * Fetches page 1 with the fixed PAGE_SIZE and passes both the raw items and the converted rows
     * to callback, then replaces dataCloudPhoneList with the raw items. With no data it passes two
     * empty lists and leaves the field alone.
     */
    private fun getAuthorizedCloudPhones(callback: (MutableList<AuthPermissionItem>, List<AuthCloudPhone>) -> Unit) {
        val param = AuthPermissionRequest(
            LoginPrefs.getInstance().getMemberId(context).toString(),
            "1",
            PAGE_SIZE.toString(),
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )
        owlApi.authPermission(param, object : ApiClient.ApiCallback<AuthPermissionResult> {
            override fun onApiResponse(response: AuthPermissionResult) {
                MLog.i("requestAuthPhone onApiResponse..." + response)
                try {
                    val data = response.data
                    data?.let {
                        val authCloudPhoneList = data.list.toMutableList()
                        val authCloudPhone = parseAuthPermissionDataToAuthCloudPhoneList(data)
                        callback(authCloudPhoneList, authCloudPhone)
                        dataCloudPhoneList = authCloudPhoneList
                    } ?: run {
                        callback(mutableListOf(), mutableListOf())
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onApiFailure(code: Int, msg: String) {
                MLog.i("getAuthorizedCloudPhones  onApiFailure ...")
            }
        })
    }

    fun loadData() {
        // Only the member id, the page and the page size are set here. Blank strings fill the
        // remaining request fields.
        val request = AuthPermissionRequest(
            LoginPrefs.getInstance().getMemberId(context).toString(),
            mCurrentPage.toString(),
            PAGE_SIZE.toString(),
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )

        owlApi.authPermission(request, object : ApiClient.ApiCallback<AuthPermissionResult> {
            override fun onApiResponse(response: AuthPermissionResult) {
                MLog.i("requestAuthPhone onApiResponse..." + response)
                try {
                    val data = response.data
                    binding.tvTotal.text = "我授权了 " + data.total.toString() + " 台云机给其他人"
                    // A missing or empty page marks the end: load-more is switched off, the
                    // adapter is redrawn with the rows already held, and mCurrentPage stays where
                    // it is.
                    val authCloudPhoneList = data.list as MutableList? //解析新列表
                    if (null == authCloudPhoneList || authCloudPhoneList.isEmpty()) {
                        binding.refreshLayout.setEnableLoadMore(false)
                        adapter.update(dataList)
                    } else {
                        val authCloudPhoneList = data.list.toMutableList() //解析新列表
                        // Both lists are appended from the same data.list, one row per item, which
                        // keeps their indexes aligned for the revoke lookup.
                        dataCloudPhoneList.addAll(authCloudPhoneList) //添加到Item 列表
                        val authCloudPhone = parseAuthPermissionDataToAuthCloudPhoneList(data)
                        dataList.addAll(authCloudPhone) //添加到Adapter适配的列表
                        adapter.update(dataList)
                        mCurrentPage++ //我的云机加1页 继续上拉加载 请求下一页的数据

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Both indicators are finished whichever gesture started the load, even if
                    // the block above throws.
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            }

            // Nothing is appended and mCurrentPage does not change, so the next load-more asks for
            // the same page again.
            override fun onApiFailure(code: Int, msg: String) {
                MLog.i("getAuthorizedCloudPhones  onApiFailure ...")
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }
        })
    }

    /**
     * Maps each item to one AuthCloudPhone in the same order, so the result is the same size as
     * data.list. phoneId fills the first two fields and the eighth field is an empty string.
     */
    private fun parseAuthPermissionDataToAuthCloudPhoneList(data: AuthPermissionData): List<AuthCloudPhone> {
        val list = mutableListOf<AuthCloudPhone>()
        data.list.forEach {
            list.add(
                AuthCloudPhone(
                    it.phoneId,
                    it.phoneId,
                    it.subMemberPhone,
                    it.accreditType.toString(),
                    it.createTime,
                    it.expireTime,
                    it.statusStr,
                    "",
                    it.owlId,
                    it.originType,
                    it.relationType
                )
            )
        }
        return list
    }

    override fun initListener() {
        super.initListener()
        // Load-more appends the page held in mCurrentPage.
        binding.refreshLayout.setOnLoadMoreListener {
            loadData()
        }
        binding.refreshLayout.setOnRefreshListener {
            // Both lists must be cleared first because loadData only appends. Load-more is turned
            // back on because an earlier empty page may have switched it off.
            mCurrentPage = 1
            binding.refreshLayout.setEnableLoadMore(true)
            dataList.clear()
            dataCloudPhoneList.clear()
            loadData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentAuthorizedBinding.inflate(inflater, container, false)
        uuid = UUID.randomUUID().toString()
        binding.authRecyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AuthCloudPhoneAdapter(requireActivity())
        adapter!!.callback = eventCallback
        binding.authRecyclerView.adapter = adapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load runs after onCreateView has set up binding and adapter, which the
        // response handler writes to.
        loadData()
    }
}
