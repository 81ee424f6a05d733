/*
 * Lets the user pick cloud phones from a server-side search and appends the chosen ones to the
 * shared list in ExchangeActivity. onCreate wires the views, starts the group fetch and runs the
 * first load. Sort, search and group changes all go through loadData, which calls getPhoneListData
 * and drops phones already present in ExchangeActivity.dataList before refreshing the adapter. The
 * "size" intent extra caps how many phones can be selected. The sort choice is stored in
 * LoginPrefs and read again on every request.
 */
package com.zenrivan.android.ui.exchange

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityExchangeSelectCloudListBinding
import adapters.CloudPhoneAdapter
import api.ApiClient
import api.LoginPrefs
import app.core.AppUtils
import app.core.showToast
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.group.GroupItemRequest
import com.zenrivan.android.api.model.group.GroupNameResult
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.core.SortType
import com.zenrivan.android.ui.dialog.GroupDialog
import com.zenrivan.android.ui.dialog.SelectItemDialog
import com.zenrivan.android.ui.dialog.SelectItemListener
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.spinner.SelectListener
import com.zenrivan.android.ui.widget.CustomDivider
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class ExchangeSelectCloudListActivity : AutoSizeActivity(), SelectListener {
    private lateinit var binding: ActivityExchangeSelectCloudListBinding
    private lateinit var adapter: CloudPhoneAdapter
    /**
     * Selection state is kept on each item's isSelected flag, so confirm and select-all read this
     * list rather than the adapter.
     */
    private var dataList = CopyOnWriteArrayList<CloudPhoneItem>()
    /**
     * Set back to 1 by itemSelected; when it is 1, loadData clears dataList before adding the
     * response.
     */
    private var pageNo = 1
    private var pageSize = 100
    /**
     * Passed to the search as is; itemSelected sets it to an empty string when position 0 is
     * picked.
     */
    private var groupName = ""
    private var currentGroupPos = 0
    private lateinit var owlApi: ApiClient
    private var searchText = ""
    /**
     * The index into this list is what LoginPrefs stores, while each entry's id is what the search
     * sends, so index 0 sends id 1 and index 5 sends id 6.
     */
    private val items: List<SortType> by lazy {
        listOf(
            SortType(getString(R.string.str_sort1), 1, false),
            SortType(getString(R.string.str_sort2), 2, false),
            SortType(getString(R.string.str_sort3), 3, false),
            SortType(getString(R.string.str_sort4), 4, false),
            SortType(getString(R.string.str_sort5), 5, false),
            SortType(getString(R.string.str_sort6), 6, false)
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExchangeSelectCloudListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this)
        // The group request is asynchronous, and tvGroup only gets a click listener once a
        // non-null list arrives, so taps before then do nothing.
        firstGetGroupInfo()
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The "size" extra, defaulting to 0, is the selection cap shared by the adapter and the
        // select-all handler below.
        adapter = CloudPhoneAdapter(this, intent.getIntExtra("size", 0))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            CustomDivider(
                1,
                ContextCompat.getColor(this@ExchangeSelectCloudListActivity, R.color.color_d8),
                true
            )
        )
        binding.tvConfirm.setOnClickListener {
            // Every confirmed phone gets total set to 1 before it is appended to
            // ExchangeActivity's list.
            val selectArr = dataList.filter { it.isSelected }
            selectArr.forEach { r ->
                r.total = 1
            }
            ExchangeActivity.dataList.addAll(selectArr)
            finish()
        }
        binding.tvSelectAll.setOnClickListener {
            var selNum = 0
            dataList.forEach { item ->
                if (item.isSelected) {
                    ++selNum
                }
            }

            // If any row is unselected, rows are selected in list order until the cap is reached.
            // For example, with 5 rows and size 3, rows 1 to 3 are selected, rows 4 and 5 set
            // showTips, the tip toast appears and the icon stays unchanged.
            if (selNum < dataList.size) {
                var showTips = false
                for (r in dataList) {
                    // The count is recomputed on every pass, so rows that were already selected
                    // count toward the cap.
                    val count = dataList.filter { it.isSelected }.count()
                    if (count < intent.getIntExtra("size", 0)) {
                        r.isSelected = true
                    } else {
                        showTips = true
                    }
                }
                if (showTips) {
                    showToast(getString(R.string.str_renew_phone_tips))
                } else {
                    binding.tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.ic_check1,
                        0
                    )
                }
            } else {
                // Every row was already selected, so this branch clears them all and shows the
                // unchecked icon.
                dataList.forEach { r ->
                    r.isSelected = false
                }
                binding.tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_uncheck1,
                    0
                )
            }
            // Many rows may have changed, so the whole adapter is refreshed.
            adapter.notifyDataSetChanged()
        }
        loadData()
        val selectItemListener = object : SelectItemListener {
            override fun select(position: Int) {
                // The position is saved first because getPhoneListData reads the sort back from
                // LoginPrefs when loadData runs.
                LoginPrefs.getInstance().setSortType1(this@ExchangeSelectCloudListActivity, position)
                items.forEach {
                    it.isSelect = false
                }
                items[position].isSelect = true
                binding.tvSortType.text = items[position].title
                loadData()
            }
        }
        // Restores the saved sort index, which has to be between 0 and 5 to index items.
        items[LoginPrefs.getInstance().getSortType1(this)].isSelect = true
        binding.tvSortType.text = items[LoginPrefs.getInstance().getSortType1(this)].title
        binding.tvSortType.setOnClickListener {
            val dialog = SelectItemDialog()
            dialog.itemsList = items.toMutableList()
            dialog.selectItemListener = selectItemListener
            dialog.show(supportFragmentManager, "dialog")
        }
        binding.tvSearch.setOnClickListener {
            searchText = binding.editText.text.toString()
            loadData()
        }
    }

    private fun firstGetGroupInfo() {
        // Asks for page 1 with up to 100 groups for the logged-in member.
        val request = GroupItemRequest(
            LoginPrefs.getInstance().getMemberId(this).toString(),
            "1",
            "100",
            ""
        )
        owlApi.getGroupNames(request, object : ApiClient.ApiCallback<GroupNameResult> {
            override fun onApiResponse(resp: GroupNameResult?) {
                if (resp != null && resp.data != null && resp.data.list != null) {
                    var count = 0
                    for (g in resp.data.list) {
                       count+= g.num
                    }
                    binding.tvGroup.setOnClickListener {
                       // This activity is passed as the SelectListener, so a pick in the dialog
                       // calls itemSelected; currentGroupPos tells the dialog which entry is
                       // current.
                       GroupDialog(this@ExchangeSelectCloudListActivity,resp.data.list,currentGroupPos,this@ExchangeSelectCloudListActivity).show()
                    }
                }
            }

            // Failures are ignored, so tvGroup keeps no click listener.
            override fun onApiFailure(code: Int, msg: String?) {

            }
        })
    }

    fun loadData() {
        getPhoneListData { r ->
            if (pageNo == 1) {
                dataList.clear()
            }
            // Skip phones that are already in the exchange list
            val list = ArrayList<CloudPhoneItem>()
            // Matching is by owlId. For example, if ExchangeActivity already holds owlId 7 and the
            // response has 7 and 8, only 8 is added.
            r.forEach {
                var addFlag: Boolean = true
                ExchangeActivity.dataList.forEach { e ->
                    if (e.owlId == it.owlId) {
                        addFlag = false
                    }
                }
                if (addFlag) {
                    list.add(it)
                }
            }
            // The same list instance is handed to the adapter on every load.
            dataList.addAll(list)
            adapter.update(dataList)
        }
    }

    private fun getPhoneListData(callback: (List<CloudPhoneItem>) -> Unit) {
        // Sends the search text, the "specId" extra (default 1), the stored sort id, the group
        // name, the paging values, the member id and the app version code.
        owlApi.searchCloudPhoneList(
            searchText,
            intent.getIntExtra("specId", 1),
            items[LoginPrefs.getInstance().getSortType1(this@ExchangeSelectCloudListActivity)].id,
            groupName,
            pageNo,
            pageSize,
            "" + (LoginPrefs.getInstance().getMemberId(this)),
            AppUtils.getVersionCode(this),
            object : ApiClient.ApiCallback<List<CloudPhoneItem>> {
                override fun onApiResponse(resp: List<CloudPhoneItem>?) {
                    // A null response leaves dataList unchanged and only shows a fixed toast on
                    // the main thread.
                    if (resp != null) {
                        callback.invoke(resp)
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                this@ExchangeSelectCloudListActivity,
                                "没有获取到云机数据",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                }

                override fun onApiFailure(code: Int, msg: String?) {
                    // On 401 the user is sent to LoginActivity in a cleared task, and the login
                    // flag and token are reset. The early return skips the generic error toast.
                    if (code == 401) {
                        val handle = Handler(Looper.getMainLooper())
                        handle.post {
                            Toast.makeText(
                                this@ExchangeSelectCloudListActivity,
                                getString(R.string.str_login_out_tips),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        val i = Intent(this@ExchangeSelectCloudListActivity, LoginActivity::class.java)
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                        LoginPrefs.getInstance().setIsLogin(this@ExchangeSelectCloudListActivity, false)
                        LoginPrefs.getInstance().setToken(this@ExchangeSelectCloudListActivity, "")
                        return
                    }

                    // For any other failure code, this toast is shown directly, without posting to
                    // the main looper as the other toasts are.
                    Toast.makeText(
                        this@ExchangeSelectCloudListActivity,
                        R.string.refesh_error_and_check_net,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        )
    }

    /**
     * Picking a group records an analytics event, resets paging and reloads the list.
     */
    override fun itemSelected(position: Int, name: String) {
        MobclickAgent.onEvent(
            this,
            "yunji_fenzu"
        )
        currentGroupPos = position
        // Position 0 clears the group filter; any other position filters by the chosen name.
        groupName = if (position > 0) {
            name
        } else {
            ""
        }
        pageNo = 1
        loadData()
    }
}
