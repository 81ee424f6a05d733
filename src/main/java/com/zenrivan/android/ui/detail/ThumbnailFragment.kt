/*
 * Loads the logged-in member's cloud phones from the API one page at a time, keeps them in a
 * single list, and shows that list in one of four display modes: a snapping thumbnail pager, a
 * list with a swipe menu, a two-column grid and a three-column grid. loadData calls
 * getPhoneListData, whose callback fills dataList and pushes it into all four adapters. Group,
 * filter and search callbacks and EventBus messages either request the list again or put a
 * narrowed list into the adapters. A Timer polls device state every 8 seconds while the fragment
 * is resumed, updates items in place and redraws the visible rows on the UI thread. Views and
 * adapters are built only on the first onCreateView; later calls reuse the cached root view.
 */
package com.zenrivan.android.ui.detail

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import app.binding.FragmentDetailThumbnailBinding
import app.binding.OperationDialogBinding

import app.core.AppUtils
import app.core.BoolPrefs
import app.core.PhoneUtils

import api.ApiClient
import api.ApiConfig
import api.LoginPrefs

import com.blankj.utilcode.util.ThreadUtils
import com.dalviza.cacloud.api.CaCloudClient
import com.dalviza.cacloud.api.CaCloudClientFactory
import com.dalviza.cacloud.api.CaInitializationParameters
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.ExperienceData
import com.zenrivan.android.api.model.group.GroupItemRequest
import com.zenrivan.android.api.model.group.GroupNameResult
import com.zenrivan.android.api.model.phone.QueryStatusPhoneDeviceList
import com.zenrivan.android.core.activity.GuideActivity
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.core.SortType
import com.zenrivan.android.ui.dialog.EditListener
import com.zenrivan.android.ui.dialog.SelectItemDialog
import com.zenrivan.android.ui.dialog.SelectItemListener
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.event.NewMessageEvent
import com.zenrivan.android.ui.group.ChangeFragmentListener
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.main.AddGroupDialog
import com.zenrivan.android.ui.spinner.CloudSpinnerAdapter
import com.zenrivan.android.ui.spinner.CustomSpinnerAdapter
import com.zenrivan.android.ui.spinner.FilterListener
import com.zenrivan.android.ui.spinner.SpinnerListener
import com.zenrivan.android.ui.widget.CloudItemDecoration
import com.zenrivan.android.ui.widget.CustomDivider
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog

import db.SearchHistoryDbHelper

import util.DimensionUtils

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

import com.yanzhenjie.recyclerview.SwipeMenuItem

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus

/**
 * Receives the two itemSelected overloads, addGroup, addGroups and searchResult as callbacks from
 * the spinner, filter and search components it hands itself to, while also acting as an EventBus
 * subscriber.
 */
class ThumbnailFragment : BaseFragment(), SpinnerListener, FilterListener,
    SearchDialog.SearchResultListener {
    /**
     * Filter value from the filter dialog. It is sent with every list request and passed back into
     * FilterDialog. It is 0 together with ExpiredStatus and an empty groupName for the unfiltered
     * query.
     */
    private var AuthorizationStatus = 0
    private var ExpiredStatus = 0
    /**
     * Assigned on the first onCreateView pass. Every API call in this class goes through it, so
     * none may run before the view has been built.
     */
    private lateinit var owlApi: ApiClient
    /**
     * Holds every page loaded so far and is cleared only when page 1 arrives. Copy-on-write lets
     * the Timer thread iterate it in queryCloudState while the UI thread clears and appends,
     * without a ConcurrentModificationException, because each iteration sees a snapshot.
     */
    private val dataList = CopyOnWriteArrayList<CloudPhoneItem>()
    /**
     * Set through newInstance. It is used to switch tabs, for the add-device button and by the
     * experience adapter.
     */
    var changeFragmentListener: ChangeFragmentListener? = null
    /**
     * Passed to each adapter on every load, and used by the swipe-menu actions in list mode.
     */
    var controlClickListener: ControlClickListener? = null
    /**
     * Group id to name, built by firstGetGroupInfo with associate, which keeps the server's order.
     * The group branch of itemSelected maps spinner position p (p > 0) to keys[p - 1], so it needs
     * a group response to have arrived first.
     */
    private lateinit var groupMap: Map<Int, String>
    /**
     * Kept so that itemSelected can dismiss the group popup once a choice is made.
     */
    private var popGroupWindow: PopupWindow? = null
    /**
     * Kept so that itemSelected can dismiss the display-mode popup after a mode is picked.
     */
    private var popPreivewWindow: PopupWindow? = null
    /**
     * Given to the thumbnail, four-grid and nine-grid adapters at construction. The swipe-menu
     * builder, the menu click handler and the end-of-pager check index into this list rather than
     * into dataList.
     */
    private var filterList = ArrayList<CloudPhoneItem>()
    /**
     * Created and initialized in onCreateView and released in onDestroy.
     */
    private var caCloudClient: CaCloudClient? = null
    private var parameters: CaInitializationParameters? = null
    /**
     * The cached view returned by every onCreateView call after the first, so the adapters,
     * listeners and timer are not built twice.
     */
    private lateinit var rootView: View
    /**
     * Guards the one-time setup in onCreateView. It also means timer.schedule runs once, and that
     * matters because scheduling the same TimerTask twice throws IllegalStateException.
     */
    private var hasInitialized = false

    //筛选分组好的数据list
    private lateinit var selectList: List<CloudPhoneItem>
    private lateinit var binding: FragmentDetailThumbnailBinding
    private lateinit var thumbnailAdapter: ThumbnailAdapter
    private lateinit var listViewAdapter: CloudListAdapter
    private lateinit var fourThumbnailAdapter: FourThumbnailAdapter
    private lateinit var nineThumbnailAdapter: NineThumbnailAdapter
    /**
     * Position picked in the group spinner. 0 means all groups and a positive value is offset by
     * one into groupMap keys. It is also handed to FilterDialog.
     */
    private var currentGroupPos = 0
    /**
     * Display mode index from 0 to 3: 0 is the thumbnail pager, 1 the list, 2 the two-column grid
     * and 3 the three-column grid. It is saved in LoginPrefs and decides which recycler
     * showRecycler toggles.
     */
    private var currentPreviewPos = 0
    private lateinit var experienceAdapter: ExperienceAdapter
    /**
     * The narrowed list shown after a client-side group filter or a search. filterAndSetData
     * replaces it; searchResult clears and refills it.
     */
    private var filteredCloudPhones = mutableListOf<CloudPhoneItem>()
    /**
     * Main-thread handler that delays the EventBus reactions by 100 ms.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Two rows for the experience list. Row 0 has its duration updated by NewMessageEvent code 0.
     */
    private val experienceDataList = mutableListOf(
        ExperienceData(0, 0),
        ExperienceData(1, 0)
    )
    /**
     * Sort choices. The saved sort preference is an index into this list, and the item's id (1 to
     * 6) is what the API receives; for example, preference 2 sends id 3. It is lazy because
     * getString needs the fragment to be attached, and it is first read in onCreateView.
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

    /**
     * Set false in onPause and true in onResume. The timer task only polls while it is true.
     */
    var isRefresh = true;
    /**
     * One background thread. onCreateView schedules the task on it and onDestroy cancels it.
     */
    private val timer = Timer()
    /**
     * Runs on the Timer thread, not the UI thread. It skips the poll when nothing is loaded or the
     * fragment is paused.
     */
    private val timerTask = object : TimerTask() {
        override fun run() {
            if (dataList.size > 0) {
                if (isRefresh) {
                    queryCloudState()
                }
            }
        }
    }

    /**
     * Handles a pick from a popup list. When isType is true, the group branch filters the loaded
     * data on the client. Position 0 shows everything, a positive position selects a group id, and
     * a negative one puts the full dataList into the thumbnail adapter only. When isType is false,
     * the mode branch switches which recycler is visible and saves the mode.
     */
    override fun itemSelected(
        currentGroupPos: Int,
        content: String,
        isGroup: Boolean,
        isType: Boolean
    ) {
        //false为预览模式，true为分组
        if (isType) {
            // Analytics event for a group selection.
            MobclickAgent.onEvent(requireActivity(), "yunji_fenzu")
            popGroupWindow?.dismiss()
            if (!isGroup) {//默认值filer为false，分组没有点击，不调用下方代码
                return
            }
            // Example: if groupMap keys are [7, 12] and the position is 2, keys[1] = 12 is used,
            // and only loaded items whose phoneTag id is 12 remain.
            if (currentGroupPos > 0) {
                val groupId = groupMap.keys.toList().get(currentGroupPos - 1)
                filterAndSetData(groupId)
                // The filtered list may be shorter than the old one, so the pager selection goes
                // back to the first item.
                binding.thumbnailRecycler.setSelectPos(0)

            } else if (currentGroupPos == 0) {
                // Position 0 restores every loaded phone. The progress text then gets 1 as its
                // position argument and the full count.
                filterAndSetData(0)
                binding.thumbnailRecycler.setSelectPos(0)
                updateProgressTextView(filteredCloudPhones.size, 1)
            } else {
                // Only the thumbnail adapter is reset in this case; the other three adapters keep
                // what they showed before.
                thumbnailAdapter.updateData(dataList)
            }
            // Saved after filtering so that FilterDialog, opened later, receives this position.
            this.currentGroupPos = currentGroupPos
        } else {
            popPreivewWindow?.dismiss()
            // Saved so that the next first onCreateView restores this mode from LoginPrefs.
            LoginPrefs.getInstance().setIsShowType(context, currentGroupPos)

            binding.modeSelectFirstSecondRoot.setImageResource(
                PhoneUtils.iconTypeRes(currentGroupPos)
            )
            // In mode 0 pull-up load-more is turned off, because the thumbnail pager loads the
            // next page from its own listener when the last item is selected. Modes 1 to 3 load
            // more by pulling up.
            when (currentGroupPos) {
                0 -> {
                    binding.refreshLayout.setEnableLoadMore(false)
                    val value: MutableMap<String, Any> = LinkedHashMap()
                    // The analytics payload carries the label of the chosen mode.
                    value["yulang_moshi"] = getString(R.string.str_display_mode1)
                    MobclickAgent.onEventObject(requireActivity(), "yunji_yulang", value)

                    binding.thumbnailRecycler.visibility = View.VISIBLE
                    // If the empty view is already showing, the pager stays hidden so it does not
                    // cover the empty state.
                    if (binding.noDataRoot.visibility == View.VISIBLE) {
                        binding.thumbnailRecycler.visibility = View.GONE
                    }
                    binding.fourViewRecycler.visibility = View.GONE
                    binding.nineListViewRecycler.visibility = View.GONE
                    binding.listViewRecycler.visibility = View.GONE
                }

                // List mode.
                1 -> {
                    binding.refreshLayout.setEnableLoadMore(true)
                    val value: MutableMap<String, Any> = LinkedHashMap()
                    value["yulang_moshi"] = getString(R.string.str_display_mode2)
                    MobclickAgent.onEventObject(requireActivity(), "yunji_yulang", value)
                    binding.thumbnailRecycler.visibility = View.GONE
                    binding.listViewRecycler.visibility = View.VISIBLE
                    binding.fourViewRecycler.visibility = View.GONE
                    binding.nineListViewRecycler.visibility = View.GONE
                }

                // Two-column grid mode.
                2 -> {
                    binding.refreshLayout.setEnableLoadMore(true)
                    val value: MutableMap<String, Any> = LinkedHashMap()
                    value["yulang_moshi"] = getString(R.string.str_display_mode3)//四宫格模式
                    MobclickAgent.onEventObject(requireActivity(), "yunji_yulang", value)
                    binding.fourViewRecycler.visibility = View.VISIBLE
                    binding.nineListViewRecycler.visibility = View.GONE
                    binding.thumbnailRecycler.visibility = View.GONE
                    binding.listViewRecycler.visibility = View.GONE
                }

                // Three-column grid mode.
                3 -> {
                    binding.refreshLayout.setEnableLoadMore(true)
                    val value: MutableMap<String, Any> = LinkedHashMap()
                    value["yulang_moshi"] = getString(R.string.str_display_mode4)//九宫格模式
                    MobclickAgent.onEventObject(requireActivity(), "yunji_yulang", value)
                    binding.thumbnailRecycler.visibility = View.GONE
                    binding.fourViewRecycler.visibility = View.GONE
                    binding.nineListViewRecycler.visibility = View.VISIBLE
                    binding.listViewRecycler.visibility = View.GONE
                }
            }
            // Updated last; showRecycler reads currentPreviewPos from here on, so later empty or
            // non-empty updates affect the recycler of this mode.
            binding.modeSelectFirstSecond.text = content
            currentPreviewPos = currentGroupPos
        }
    }

    /**
     * Delivered on the main thread, then delayed a further 100 ms. Code 0 shows the experience
     * list and writes the event's duration into row 0. Code 1 shows oneLl instead. Any other code
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NewMessageEvent) {
        handler.postDelayed({
            when (event.event) {
                0 -> {
                    binding.oneLl.visibility = View.GONE
                    binding.experienceRecycler.visibility = View.VISIBLE
                    experienceDataList[0].duration = (event.duration)
                    experienceAdapter.notifyItemChanged(0)
                }

                1 -> {
                    binding.oneLl.visibility = View.VISIBLE
                    binding.experienceRecycler.visibility = View.GONE
                }

            }
        }, 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        MLog.d(event.event.toString())
        pageNo = 1
        handler.postDelayed({
            when (event.event) {
                1 -> {
                    //排序类型
                    loadData()
                }

                2 -> {
                    binding.refreshLayout.autoRefresh()
                }

                3 -> {
                    loadData()
                }

                4 -> {
                    loadData()
                }

                5 -> {
                    changeFragmentListener?.moveTo(0)
                    loadData()
                }

            }
        }, 100)
    }

    /**
     * Filter-dialog callback. Unlike the group-spinner overload, this filters on the server. It
     * stores the group name (empty for position 0, which means all groups) and both statuses, then
     * reloads from page 1 with those values.
     */
    override fun itemSelected(
        currentGroupPos: Int,
        name: String,
        authorizationStatus: Int,
        expiredStatus: Int
    ) {

        MobclickAgent.onEvent(requireActivity(), "yunji_fenzu")
        this.groupName = if (currentGroupPos > 0) name else ""
        AuthorizationStatus = authorizationStatus
        ExpiredStatus = expiredStatus
        this.currentGroupPos = currentGroupPos
        pageNo = 1
        loadData()
    }

    private var lastSize = 0;
    /**
     * Filters only the pages already loaded, by phoneTag id; items with a null tag are dropped
     * when currentPos > 0. Example: tags [3, 3, 5] with currentPos 3 leave two items, so the
     * progress text gets 2 and 1. It also records the first matching index in
     * currentSelectedPosition.
     */
    private fun filterAndSetData(currentPos: Int) {
        // 过滤数据，更新 filteredCloudPhones列表
        selectList = dataList
        // A value of 0 or below keeps every loaded item, as a new mutable copy.
        filteredCloudPhones = if (currentPos <= 0) {
            dataList.toMutableList()
        } else {
            dataList.filter { it.phoneTag?.id == currentPos }.toMutableList()
        }

        when {
            // The progress text is cleared to 0 and 0 only when the result is empty and currentPos
            // is negative. For 0 the caller sets the text; for a positive value it shows the match
            // count.
            filteredCloudPhones.isEmpty() && currentPos < 0 -> {
                updateProgressTextView(0, 0)
            }
            currentPos > 0 -> {
                updateProgressTextView(filteredCloudPhones.size, 1)
            }
        }

        //将筛选后的数据设置到各个Adapter中
        thumbnailAdapter.updateData(filteredCloudPhones)
        // All four adapters get the same list, so switching display mode keeps the filter.
        listViewAdapter.update(filteredCloudPhones)
        fourThumbnailAdapter.updateData(filteredCloudPhones)
        nineThumbnailAdapter.updateData(filteredCloudPhones)

        //根据筛选结果更新界面可见性
        if (filteredCloudPhones.isEmpty()) {
            // showRecycler hides or shows only the recycler of the current mode.
            showRecycler(false)
            binding.noDataRoot.visibility = View.VISIBLE
        } else {
            binding.noDataRoot.visibility = View.GONE
            showRecycler(true)
        }

        // 更新当前选中位置
        currentSelectedPosition =
            filteredCloudPhones.indexOfFirst { it.phoneTag?.id == currentPos }
    }

    /**
     * Fetches up to 100 groups (page "1", size "100") for the member. It rebuilds groupMap and
     * binds the filter button so that it opens FilterDialog with those groups. Because it runs
     * after every phone-list response, the filter button does nothing until the first list request
     * succeeds. On failure nothing changes: the previous map and listener stay in place.
     */
    fun firstGetGroupInfo() {
        //获取分组名称
        val memberId = LoginPrefs.getInstance().getMemberId(requireActivity())
        val request = GroupItemRequest(memberId.toString(), "1", "100", "")
        owlApi.getGroupNames(request, object : ApiClient.ApiCallback<GroupNameResult> {
            override fun onApiResponse(result: GroupNameResult?) {
                // The response can arrive after the fragment has been detached, when
                // requireActivity would throw.
                if (!this@ThumbnailFragment.isAdded) {
                    return
                }
                if (result?.data?.list != null) {
                    val groupMap2 = result.data.list
                        .associate { it.id to it.name }
                    this@ThumbnailFragment.groupMap = groupMap2
                    var cloudNum = 0
                    for (item in result.data.list) {
                        cloudNum += item.num
                    }
                    // The lambda reads currentGroupPos and both statuses when the button is
                    // clicked, not now, but it keeps the group list from this response.
                    binding.filterTv.setOnClickListener {
                        FilterDialog(
                            requireActivity(),
                            owlApi,
                            result.data.list,
                            currentGroupPos,
                            AuthorizationStatus,
                            ExpiredStatus,
                            this@ThumbnailFragment
                        ).show()
                    }
                }
            }

            override fun onApiFailure(code: Int, errorMessage: String?) {

            }

        })
    }

    /**
     * Blocks the pager's end-of-list paging. It is set true while a pager-triggered page is
     * loading, and also when the last page was shorter than pageSize, meaning there are no more
     * pages. It is cleared when a full page arrives or a request fails.
     */
    private var isLoading = false //避免重复加载数据
    /**
     * Builds one list request from the saved sort id, groupName, pageNo, pageSize, both statuses,
     * the member id and the app version code. The callback receives the page only when the data is
     * non-null and the response is not the empty-account case.
     */
    private fun getPhoneListData(callback: (List<CloudPhoneItem>) -> Unit) {

        owlApi.getFilteredCloudPhones(
            items.get(LoginPrefs.getInstance().getSortType(context)).id,
            groupName,
            pageNo,
            pageSize,
            ExpiredStatus,
            AuthorizationStatus, "" + LoginPrefs.getInstance()
                .getMemberId(requireActivity()),
            AppUtils.getVersionCode(context),
            object : ApiClient.ApiCallback<List<CloudPhoneItem>> {
                override fun onApiResponse(data: List<CloudPhoneItem>?) {
                    if (!this@ThumbnailFragment.isAdded) {
                        return
                    }
                    // Group names are refreshed on every list response, even an empty one.
                    firstGetGroupInfo()
                    if (data != null) {
                        // An unfiltered first page with no items means the member has no phones.
                        // The add-device prompt is shown instead, and it moves to tab 1. The
                        // callback is skipped, so dataList keeps its earlier contents.
                        if (groupName == "" && ExpiredStatus == 0 && AuthorizationStatus == 0 && pageNo == 1 && data.size <= 0) {
                            binding.rlMenu.visibility = View.VISIBLE
                            binding.flContent.visibility = View.GONE
                            binding.llNoCloud.visibility = View.VISIBLE
                            binding.noDataRoot.visibility = View.GONE
                            binding.addDevices.setOnClickListener {
                                changeFragmentListener?.moveTo(1)

                            }
                            binding.refreshLayout.finishRefresh()
                        } else {
                            callback(data)
                        }

                        // Runs for every non-null response, including the empty-account case. The
                        // page size goes in with 0 as the position argument.
                        updateProgressTextView(data.size, 0)
                    } else {
                        // For null data there is only a toast on the main thread; the list and
                        // pageNo are left as they are.
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                requireActivity(),
                                "没有获取到云机数据",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onApiFailure(code: Int, errorMessage: String?) {
                    // Undoes the load-more increment so that the next attempt asks for the same
                    // page. A failed first page leaves pageNo at 0, and the next load-more then
                    // asks for page 1. This runs before the isAdded check so the paging state is
                    // rolled back even after detach.
                    pageNo--
                    isLoading = false

                    if (!this@ThumbnailFragment.isAdded) {
                        return
                    }
                    // A 401 means the session is no longer valid. The login screen starts in a
                    // new, cleared task, and the saved login flag and token are reset.
                    if (code == 401) {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                requireActivity(),
                                getString(R.string.str_login_out_tips),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        val intent = Intent(requireActivity(), LoginActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }

                        startActivity(intent)
                        LoginPrefs.getInstance().setIsLogin(requireActivity(), false)
                        LoginPrefs.getInstance().setToken(requireActivity(), "")
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            R.string.refesh_error_and_check_net,
                            Toast.LENGTH_SHORT
                        ).show()
                        // The empty view appears only when nothing has been loaded. A failed later
                        // page leaves the existing rows on screen.
                        if (dataList.size <= 0) {
                            binding.noDataRoot.visibility = View.VISIBLE
                        }
                    }
                    // Either pull-to-refresh or load-more may have started this request, so both
                    // indicators are stopped.
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy ties event delivery to the fragment's
        // lifetime, not to its view.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the polling thread. A cancelled Timer cannot be scheduled again, which fits
        // because this happens only at the end of the fragment.
        timer.cancel()
        EventBus.getDefault().unregister(this)
        caCloudClient?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses polling while the fragment is not in the foreground. The timer keeps ticking, but
        // each tick does nothing.
        isRefresh = false
    }

    override fun onResume() {
        super.onResume()
        // Resumes polling. The next tick, at most 8 seconds away, queries again.
        isRefresh = true
    }

    /**
     * Closes the group popup, asks for a name and sends it with the member id to addGroupName. The
     * response goes to AddGroupCallback. Cancelling does nothing.
     */
    override fun addGroup() {
        popGroupWindow?.dismiss()
        val dialog = AddGroupDialog(requireActivity())
        dialog.show()
        dialog.addAddEditListener(object : EditListener {
            override fun onCancel() {

            }

            override fun onConfirm(name: String) {
                MobclickAgent.onEvent(requireActivity(), "tianjiayunjifenzu")
                val memberId = LoginPrefs.getInstance().getMemberId(context)
                owlApi.addGroupName(
                    memberId,
                    name,
                    AddGroupCallback(this@ThumbnailFragment)
                )
            }
        })
    }

    /**
     * Same flow as addGroup, except that the response goes to AddGroupsCallback.
     */
    override fun addGroups() {
        popGroupWindow?.dismiss()
        val dialog = AddGroupDialog(requireActivity())
        dialog.show()
        dialog.addAddEditListener(object : EditListener {
            override fun onCancel() {

            }

            override fun onConfirm(name: String) {
                MobclickAgent.onEvent(requireActivity(), "tianjiayunjifenzu")
                val memberId = LoginPrefs.getInstance().getMemberId(context)
                owlApi.addGroupName(
                    memberId,
                    name,
                    AddGroupsCallback(this@ThumbnailFragment)
                )
            }
        })
    }

    /**
     * Server-side group filter. An empty value requests every group.
     */
    private var groupName = ""
    /**
     * One-based page index. Refresh and events set it to 1, load-more increments it, and a failed
     * request decrements it.
     */
    var pageNo = 1
    /**
     * A page shorter than this value is treated as the last one.
     */
    var pageSize = 100
    /**
     * Requests the current page and, through the callback, merges it into dataList. Page 1
     * replaces the contents and later pages append. The full list then goes into every adapter,
     * the paging flags are updated, and the empty or list view is shown. The isAdded guard is
     * needed because events and listeners can call this after detach.
     */
    fun loadData() {//获取云机列表数据
        if (!this@ThumbnailFragment.isAdded) {
            return
        }
        getPhoneListData { cloudPhoneItemList ->
            binding.flContent.visibility = View.VISIBLE
            binding.rlMenu.visibility = View.VISIBLE
            binding.llNoCloud.visibility = View.GONE
            // Only page 1 clears the list, so that load-more appends.
            if (pageNo == 1) {
                dataList.clear()
            }
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            if (binding.refreshLayout.isLoading) {
                binding.refreshLayout.finishLoadMore()
            }
            // Example with pageSize 100: a page of 100 may have a successor, so load-more stays
            // enabled. A page of 37 is the last one, and isLoading stays true so the pager does
            // not ask again.
            if (cloudPhoneItemList.size < pageSize) {
                isLoading = true
                binding.refreshLayout.setNoMoreData(true)
            } else {
                binding.refreshLayout.setNoMoreData(false)
                isLoading = false
            }
            dataList.addAll(cloudPhoneItemList)
            // Example: with 6 items, a selected position of 5 or more (5 >= 5) resets the pager to
            // item 0.
            if (binding.thumbnailRecycler.selectedPos >= dataList.size - 1) {
                binding.thumbnailRecycler.setSelectPos(0)
            }
            // Attached again on every load, so a listener set after construction reaches the
            // adapters.
            thumbnailAdapter.setControlClickListener(controlClickListener)
            fourThumbnailAdapter.setControlClickListener(controlClickListener)
            nineThumbnailAdapter.setControlClickListener(controlClickListener)
            //刷新列表默认应展示全部的云机列表，这里不需要筛选数据
            thumbnailAdapter.updateData(dataList)
            // A reload always shows the full loaded list, so any client-side group filter or
            // search result is replaced.
            listViewAdapter.update(dataList)
            fourThumbnailAdapter.updateData(dataList)
            nineThumbnailAdapter.updateData(dataList)
            // Shows the server-side total carried on the first item, not the number of rows loaded
            // so far.
            if (dataList.size > 0) {
                binding.tvTotalCloudNum.text =
                    getString(R.string.str_all_phone, dataList[0].total)
            } else {
                binding.tvTotalCloudNum.text = getString(R.string.str_all_phone, 0)
            }
            // Empty result: the current mode's recycler is hidden and the empty view is shown.
            if (dataList.isEmpty()) {
                showRecycler(false)
                binding.noDataRoot.visibility = View.VISIBLE
            } else {
                binding.noDataRoot.visibility = View.GONE
                showRecycler(true)
            }
        }
    }

    // 当前选中云机的位置，默认设置为-1, 表示初始化状态
    private var currentSelectedPosition = -1

    /**
     * The first call builds the binding, API clients, recyclers, adapters, listeners and the poll
     * schedule, then caches the root view. Later calls return that view unchanged. loadData runs
     * before the adapters are assigned, and its callback uses them, so this depends on the
     * response arriving after this method has returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {//在Fragment的onCreateView方法中进行视图初始化，但仅在视图未被初始化时进行

        if (!hasInitialized) {
            binding = FragmentDetailThumbnailBinding.inflate(inflater, container, false)
            //云机操作api类
            owlApi = ApiClient(context)
            // Creates the client and initializes it with the host from ApiConfig over http.
            // onDestroy releases it.
            caCloudClient = CaCloudClientFactory.create()
            parameters = CaInitializationParameters().apply {
                caCloudHost = ApiConfig.caCloudHost
                caCloudSchema = "http"
                accessKeyID = "YOUR_ACCESS_KEY_ID"
                secretAccessKey = "YOUR_SECRET_ACCESS_KEY"
            }
            caCloudClient?.init(parameters)
            //缩略图模式按页吸附
            val snapHelper: SnapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(binding.thumbnailRecycler)
            val layoutManagers = LinearLayoutManager(requireActivity())//指定 RecyclerView 中的元素如何布局，这里是垂直列表
            binding.listViewRecycler.layoutManager = layoutManagers
            // Turns off item animations, so the frequent notifyItemChanged calls from polling
            // rebind rows without the change animation. The other recyclers do the same.
            binding.listViewRecycler.itemAnimator = null//动画效果
            val gridLayoutManager =
                GridLayoutManager(requireActivity(), 2)//gridLayoutManager 是带有 spanCount 的网格布局 这里是两列
            binding.fourViewRecycler.layoutManager = gridLayoutManager
            binding.fourViewRecycler.itemAnimator = null
            //四宫格模式的间距
            val horizontalSpacing = DimensionUtils.dp2px(15)
            val verticalSpacing = DimensionUtils.dp2px(15)
            val fourGridDecoration = CloudItemDecoration(2, horizontalSpacing, verticalSpacing)
            binding.fourViewRecycler.addItemDecoration(fourGridDecoration)
            val layoutManager =
                GridLayoutManager(requireActivity(), 3)//gridLayoutManager 是带有 spanCount 的网格布局 这里是三列
            binding.nineListViewRecycler.layoutManager = layoutManager
            binding.nineListViewRecycler.itemAnimator = null
            //九宫格模式的间距
            val horizontalSpacing1 = DimensionUtils.dp2px(10)
            val verticalSpacing1 = DimensionUtils.dp2px(10)
            val nineGridDecoration = CloudItemDecoration(3, horizontalSpacing1, verticalSpacing1)
            binding.nineListViewRecycler.addItemDecoration(nineGridDecoration)
            //是否引导页
            val isGuide = BoolPrefs.getBoolean("guide_show", true)
            if (isGuide) {
                val intent = Intent(requireActivity(), GuideActivity::class.java)
                startActivity(intent)
                BoolPrefs.putBoolean("guide_show", false)
            }
            loadData()
            // The three grid-style adapters start from the shared filterList; later loads replace
            // their data with updateData.
            thumbnailAdapter = ThumbnailAdapter(requireActivity(), filterList)
            listViewAdapter = CloudListAdapter(requireActivity(), controlClickListener)
            fourThumbnailAdapter = FourThumbnailAdapter(requireActivity(), filterList)
            nineThumbnailAdapter = NineThumbnailAdapter(requireActivity(), filterList)
            // A click in the experience list asks the API for a new-member phone, and
            // ThumbnailInfoCallback handles the reply.
            experienceAdapter =
                ExperienceAdapter(requireActivity(), experienceDataList) { _ ->
                    owlApi.receiveNewMemberPhone(ThumbnailInfoCallback(this))
                }
            experienceAdapter.setChangeFragmentListener(changeFragmentListener)
            binding.experienceRecycler.itemAnimator = null
            binding.experienceRecycler.adapter = experienceAdapter
            listViewAdapter.update(filterList)
            binding.thumbnailRecycler.itemAnimator = null
            binding.thumbnailRecycler.adapter = thumbnailAdapter
            // When the pager reaches the last index of filterList and no load is running, the next
            // page is requested. Example: with 100 items, selecting index 99 requests page 2.
            binding.thumbnailRecycler.setOnItemSelectedListener { selectedPos ->
                // 检查是否滚动到最后一个
                if (!isLoading && selectedPos == filterList.size - 1) {
                    Log.e("lyt", "横向滚动到底了")
                    // Set before the request so that staying on the last item does not fire
                    // further page requests.
                    isLoading = true
                    pageNo++
                    loadData()
                }
                thumbnailAdapter.setCurrentPosition(selectedPos)
            }
            //四宫格模式设置Adapter
            val viewPool = RecyclerView.RecycledViewPool()
            binding.fourViewRecycler.setRecycledViewPool(viewPool)
            binding.fourViewRecycler.adapter = fourThumbnailAdapter
            binding.nineListViewRecycler.adapter = nineThumbnailAdapter

            //列表模式设置
            binding.listViewRecycler.setSwipeMenuCreator { leftMenu, rightMenu, position ->
                val controlItem = SwipeMenuItem(context).apply {
                    setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    setWidth(292)
                    setTextSize(12)
                    setBackgroundColorResource(R.color.color_style_1)
                    setTextColorResource(R.color.white)
                    setImage(R.mipmap.icon_setting)
                    setText(getString(R.string.str_phone_setting))
                }
                val buyItem = SwipeMenuItem(context).apply {
                    setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    setWidth(292)
                    setTextSize(12)
                    setTextColorResource(R.color.white)
                    setBackgroundColorResource(R.color.color_style_6)
                    setText(R.string.str_renew)
                    setImage(R.mipmap.icon_buy)
                }

                rightMenu.addMenuItem(controlItem)
                val autoRenewal = filterList[position].relationType
                if (autoRenewal == null || autoRenewal != 2) {
                    rightMenu.addMenuItem(buyItem)
                }

            }
            // Maps the swipe-menu index to an action: 0 calls onControlClicked and 1 calls
            // onBuyClicked, both with the row from filterList and its position.
            binding.listViewRecycler.setOnItemMenuClickListener { menuBridge, position ->
                menuBridge.closeMenu() // 任何操作前先关闭菜单
                val direction = menuBridge.direction // 左侧还是右侧菜单。
                if (direction == -1) { // 右侧菜单
                    val menuPosition = menuBridge.position
                    if (menuPosition == 0) {
                        controlClickListener?.onControlClicked(filterList[position], position)
                    }
                    if (menuPosition == 1) {
                        controlClickListener?.onBuyClicked(filterList[position], position)
                    }
                }
            }
            val color = ContextCompat.getColor(requireActivity(), R.color.color_d8)
            val customDivider = CustomDivider(
                1,
                color, // 分割线颜色
                true
            )
            binding.listViewRecycler.addItemDecoration(customDivider)
            binding.listViewRecycler.setAdapter(listViewAdapter)
            // A right-click on a row opens that row's swipe menu with an animation.
            listViewAdapter.setOnItemRightClickListener(object :
                CloudListAdapter.ItemRightClickListener {
                override fun onRightClicked(position: Int) {
                    binding.listViewRecycler.smoothOpenRightMenu(position)
                }

            })
            //切换窗口
            // 设置下拉菜单的数据源
            val spacing: MutableList<String> = ArrayList()
            spacing.add("缩略图模式")
            spacing.add("列表模式")

            // 创建自定义的适配器
            val textSize = resources.getDimension(R.dimen.spinner_text_size) // 自定义文字大小
            val customAdapter = CustomSpinnerAdapter(requireActivity(), spacing, textSize)
            customAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            // 设置下拉菜单的数据源
            val list: MutableList<String> = ArrayList()
            list.add(getString(R.string.str_display_mode1))
            list.add(getString(R.string.str_display_mode2))
            list.add(getString(R.string.str_display_mode3))
            list.add(getString(R.string.str_display_mode4))
            // Restores the saved mode and makes exactly one of the four recyclers visible to match
            // it.
            currentPreviewPos = LoginPrefs.getInstance().getIsShowType(context)
            binding.modeSelectFirstSecond.text = list[currentPreviewPos]
            binding.thumbnailRecycler.visibility = if (currentPreviewPos == 0) View.VISIBLE else View.GONE
            binding.listViewRecycler.visibility = if (currentPreviewPos == 1) View.VISIBLE else View.GONE
            binding.fourViewRecycler.visibility = if (currentPreviewPos == 2) View.VISIBLE else View.GONE
            binding.nineListViewRecycler.visibility = if (currentPreviewPos == 3) View.VISIBLE else View.GONE
            // A tap opens the mode picker; a long press shows a short tooltip.
            binding.modeSelectFirstSecondRl.setOnClickListener {
                showPreviewSpinner(binding.modeSelectFirstSecondRl, list)
            }
            binding.modeSelectFirstSecondRl.setOnLongClickListener {
                showPreview(binding.modeSelectFirstSecondRl, "预览模式", -28)
                return@setOnLongClickListener true
            }
            // Long presses on these buttons show tooltips, each shifted horizontally by its own dp
            // offset.
            binding.phoneManager.setOnLongClickListener {
                showPreview(binding.phoneManager, "群控", -14)
                true
            }
            binding.search.setOnLongClickListener {
                showPreview(binding.search, getString(R.string.str_search), -14)
                true
            }
            binding.filterTv.setOnLongClickListener {
                showPreview(binding.filterTv, getString(R.string.str_filter), 5)
                true
            }
            //设置当前预览模式的图标
            binding.modeSelectFirstSecondRoot.setImageResource(
                PhoneUtils.iconTypeRes(
                    currentPreviewPos
                )
            )
            //点击刷新按钮数据
            binding.refresh.setOnClickListener {
                // Tapping refresh only records an analytics event; this listener does not reload.
                MobclickAgent.onEvent(requireActivity(), "yunji_dianji_shuaxin")
            }
            //批量管理展示dialog
            binding.phoneManager.setOnClickListener {
                // Highlights the button while the batch popup is open; the dismiss listener puts
                // back the normal background and tint.
                binding.phoneManager.setBackgroundResource(R.drawable.bg_circle1)
                binding.modeSelectPhoneManager.imageTintList =
                    context?.let { ColorStateList.valueOf(it.getColor(R.color.white)) }
                MobclickAgent.onEvent(requireActivity(), "yunji_piliang_tanchuan")
                //先清理之前的选择数据
                CloudBatchModeActivity.dataList.clear()

                // addAll copies references, so resetting isSelected here also clears the flags on
                // the objects the adapters are showing.
                dataList.forEach { it.isSelected = false }
                CloudBatchModeActivity.dataList.addAll(dataList)
                val popupWidth = resources.getDimensionPixelSize(R.dimen.qb_px_400)
                val contentView = OperationDialogBinding.inflate(layoutInflater)
                val popupWindow = OperPopupWindow(
                    contentView,
                    popupWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    OperDialogListener(this@ThumbnailFragment)
                )
                // 设置弹出窗口在某个视图的正下方
                val offsetX = DimensionUtils.dp2px(-48)
                // The popup is placed under the button, shifted 48 dp to the left and down by the
                // dimension qb_px_20.
                val offsetY = resources.getDimensionPixelSize(R.dimen.qb_px_20)
                popupWindow.showAsDropDown(
                    binding.phoneManager,
                    offsetX,
                    offsetY,
                    Gravity.START
                )
                //关闭弹窗
                popupWindow.setOnDismissListener {
                    binding.phoneManager.setBackgroundResource(R.drawable.bg_circle)
                    binding.modeSelectPhoneManager.imageTintList =
                        context?.let { ColorStateList.valueOf(it.getColor(R.color.color_3d)) }
                }
            }
            // 搜索栏点击进入搜索页面
            val searchHistoryDbHelper = SearchHistoryDbHelper(context)
            // Opens the search dialog with this fragment as its result listener; matches come back
            // through searchResult. The button is highlighted until the dialog closes.
            binding.search.setOnClickListener {
                binding.search.setBackgroundResource(R.drawable.bg_circle1)
                binding.modeSelectFirstSearch.imageTintList =
                    context?.let { ColorStateList.valueOf(it.getColor(R.color.white)) }
                MobclickAgent.onEvent(requireActivity(), "yunji_dianji_sousuo")
                val searchDialog = SearchDialog(
                    requireActivity(),
                    owlApi, this@ThumbnailFragment,
                    searchHistoryDbHelper
                )
                searchDialog.setOnDismissListener {
                    binding.search.setBackgroundResource(R.drawable.bg_circle)
                    binding.modeSelectFirstSearch.imageTintList =
                        context?.let { ColorStateList.valueOf(it.getColor(R.color.color_3d)) }
                }
                searchDialog.show()

            }

            //排序切换
            val selectItemListener = object : SelectItemListener {
                // Saves the chosen index, marks only that entry as selected and updates the label.
                // It then posts MessageEvent(1), which this fragment receives, and that reloads
                // page 1 with the new sort id.
                override fun select(position: Int) {
                    LoginPrefs.getInstance().setSortType(context, position)
                    items.forEach {
                        it.isSelect = false
                    }
                    items[position].isSelect = true
                    binding.tvSortType.text = items.get(position).title

                    EventBus.getDefault().post(MessageEvent(1))
                }

            }
            // Marks the saved sort as selected and shows its title.
            items.get(LoginPrefs.getInstance().getSortType(context)).isSelect = true
            binding.tvSortType.text = items.get(LoginPrefs.getInstance().getSortType(context)).title
            // The dialog gets a new list that holds the same SortType objects, so selection flags
            // are shared with this class.
            binding.tvSortType.setOnClickListener {
                val itemSelectDialog = SelectItemDialog()
                itemSelectDialog.itemsList = items.toMutableList()
                itemSelectDialog.selectItemListener = selectItemListener
                itemSelectDialog.show(requireActivity().supportFragmentManager, "dialog")
            }
            // Caches the view and starts polling: the first run is immediate and then one every
            // 8000 ms.
            rootView = binding.root
            hasInitialized = true
            timer.schedule(timerTask, 0, 8000)
            return binding.root
        }
        return rootView
    }


    /**
     * Runs on every view creation, including when the cached view is reused, and binds the refresh
     * layout's listeners again. Load-more is off in thumbnail mode.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {//在Fragment的onViewCreated方法中进行其他操作，这样可以确保视图层级结构已被完全加载。
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.setEnableLoadMore(currentPreviewPos != 0)//多媒体分类手动刷新
        // Pull-to-refresh reloads from page 1.
        binding.refreshLayout.setOnRefreshListener {
            MobclickAgent.onEvent(requireActivity(), "yunji_xiala_shuaxin")
            pageNo = 1
            loadData()
        }
        // Load-more asks for the next page. A failure decrements pageNo again.
        binding.refreshLayout.setOnLoadMoreListener {
            pageNo++
            loadData()
        }
    }

    /**
     * Runs on the Timer thread. It sends the non-null relationIds of every loaded phone and
     * matches each reply to local items by relationId == boundId. A reply with newPhone overwrites
     * nearly every field of the matching item. A reply without it updates only businessStatus, and
     * only when it differs. Redraws happen on the UI thread.
     */
    fun queryCloudState() {
        // 收集所有云机的relationId
        val longArray =
            dataList.mapNotNull { it.relationId?.toLong() }.toLongArray()
        owlApi.queryPhoneDevices(longArray, object : ApiClient.ApiCallback<List<QueryStatusPhoneDeviceList>> {
            override fun onApiResponse(data: List<QueryStatusPhoneDeviceList>) {
                // Nested scan: each reply is compared against every loaded item, and all items
                // with a matching relationId are updated.
                data.forEach { newItem ->
                    dataList.forEach { existingItem ->
                        if (existingItem.relationId == newItem.boundId) {
                            if (newItem.newPhone != null) {
                                existingItem.businessStatus = newItem.newPhone?.businessStatus
                                existingItem.hardwareModel = newItem.newPhone?.hardwareModel
                                existingItem.accredit = newItem.newPhone?.accredit
                                existingItem.configurationCode =
                                    newItem.newPhone?.configurationCode
                                existingItem.configurationId = newItem.newPhone?.configurationId
                                existingItem.configurationName =
                                    newItem.newPhone?.configurationName
                                existingItem.specName = newItem.newPhone?.specName
                                existingItem.specId = newItem.newPhone?.specId
                                existingItem.createdAt = newItem.newPhone?.createdAt
                                existingItem.dc = newItem.newPhone?.dc
                                existingItem.dcName = newItem.newPhone?.dcName
                                existingItem.expireTime = newItem.newPhone?.expireTime
                                existingItem.expireType = newItem.newPhone?.expireType
                                existingItem.instanceId = newItem.newPhone?.instanceId
                                existingItem.isp = newItem.newPhone?.isp
                                existingItem.phoneConfiguration =
                                    newItem.newPhone?.phoneConfiguration
                                existingItem.phoneId = newItem.newPhone?.phoneId
                                existingItem.phoneTag = newItem.newPhone?.phoneTag
                                // A null region becomes 0 and a null systemVersion becomes an
                                // empty string. isSelected changes only when the reply carries a
                                // value, so a local selection otherwise survives.
                                existingItem.region = newItem.newPhone?.region ?: 0
                                existingItem.relationId = newItem.newPhone?.relationId
                                existingItem.relationType = newItem.newPhone?.relationType
                                existingItem.sn = newItem.newPhone?.sn
                                existingItem.status = newItem.newPhone?.status
                                existingItem.statusStr = newItem.newPhone?.statusStr
                                existingItem.thumbnail = newItem.newPhone?.thumbnail
                                existingItem.remainSeconds = newItem.newPhone?.remainSeconds
                                existingItem.phoneAlias = newItem.newPhone?.phoneAlias
                                existingItem.systemVersion = newItem.newPhone?.systemVersion ?: ""
                                existingItem.owlId = newItem.newPhone?.owlId
                                existingItem.originType = newItem.newPhone?.originType
                                newItem.newPhone?.isSelected?.let {
                                    existingItem.isSelected = it
                                }
                                existingItem.resourceType = newItem.newPhone?.resourceType
                            } else if (existingItem.businessStatus != newItem.businessStatus) {
                                existingItem.businessStatus = newItem.businessStatus
                            }

                        }
                    }
                }
                // RecyclerView must be touched on the UI thread. Items are changed in place, so a
                // notifyItemChanged is enough to rebind them with the new values.
                ThreadUtils.runOnUiThread {
                    // In the pager only the selected item is redrawn.
                    if (binding.thumbnailRecycler.visibility == View.VISIBLE) {
                        thumbnailAdapter.notifyItemChanged(binding.thumbnailRecycler.selectedPos)
                    }
                    if (binding.fourViewRecycler.visibility == View.VISIBLE) {
                        // GridLayoutManager extends LinearLayoutManager, so this cast works for
                        // the grids; only the rows currently on screen are redrawn.
                        val startPosition =
                            (binding.fourViewRecycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val lastPosition =
                            (binding.fourViewRecycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        for (index in startPosition..lastPosition) {
                            fourThumbnailAdapter.notifyItemChanged(index)
                        }
                    }
                    if (binding.nineListViewRecycler.visibility == View.VISIBLE) {
                        val startPosition =
                            (binding.nineListViewRecycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val lastPosition =
                            (binding.nineListViewRecycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        for (index in startPosition..lastPosition) {
                            nineThumbnailAdapter.notifyItemChanged(index)
                        }
                    }
                    if (binding.listViewRecycler.visibility == View.VISIBLE) {
                        val startPosition =
                            (binding.listViewRecycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val lastPosition =
                            (binding.listViewRecycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        for (index in startPosition..lastPosition) {
                            listViewAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }

            // Failures are ignored; the next timer tick tries again.
            override fun onApiFailure(code: Int, errorMessage: String?) {
            }
        })

    }

    /**
     * Shows search results in every adapter. Unlike loadData, the total label counts the results
     * rather than the server total. Example: with 3 results and a selected pager position of 5,
     * the pager resets to 0. dataList is left alone, so the next reload brings back the full list.
     */
    override fun searchResult(list: List<CloudPhoneItem>) {//列表和多媒体展示自己选择的数据
        filteredCloudPhones.clear()
        list?.let { filteredCloudPhones.addAll(it) }
        if (filteredCloudPhones.size > 0) {
            binding.tvTotalCloudNum.text =
                getString(R.string.str_all_phone, filteredCloudPhones.size)
        } else {
            binding.tvTotalCloudNum.text = getString(R.string.str_all_phone, 0)
        }
        if (binding.thumbnailRecycler.selectedPos >= filteredCloudPhones.size) {
            binding.thumbnailRecycler.setSelectPos(0)
        }
        thumbnailAdapter.updateData(filteredCloudPhones)
        listViewAdapter.update(filteredCloudPhones)
        fourThumbnailAdapter.updateData(filteredCloudPhones)
        nineThumbnailAdapter.updateData(filteredCloudPhones)
        if (filteredCloudPhones.isEmpty()) {
            showRecycler(false)
            binding.noDataRoot.visibility = View.VISIBLE
        } else {
            binding.noDataRoot.visibility = View.GONE
            showRecycler(true)
        }

    }

    //显示预览模式-长按预览
    private fun showPreview(v: View, text: String, offsetx: Int) {
        // Inflates a tooltip showing the text. bg_pop_tips is the background for text longer than
        // two characters, and bg_pop_tips1 for shorter text. The tooltip appears under the view,
        // shifted by offsetx dp horizontally and 5 dp down.
        val inflater = layoutInflater
        val popViewElement = inflater.inflate(R.layout.pop_tips_view, null)
        val rl_tips_bg = popViewElement.findViewById<RelativeLayout>(R.id.rl_tips_bg)
        val tv_tips_text = popViewElement.findViewById<TextView>(R.id.tv_tips_text)
        tv_tips_text.text = text
        if (text.length > 2) {
            rl_tips_bg.setBackgroundResource(R.mipmap.bg_pop_tips)

        } else {
            rl_tips_bg.setBackgroundResource(R.mipmap.bg_pop_tips1)
        }
        // The last argument makes the popup focusable.
        val popupWindow = PopupWindow(
            popViewElement,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.animationStyle = R.style.pop_anim_zoom

        val offsetX = DimensionUtils.dp2px(offsetx)
        val offsetY = DimensionUtils.dp2px(5)
        popupWindow.showAsDropDown(v, offsetX, offsetY, Gravity.CENTER)
    }

    //显示预览模式-spinner
    private fun showPreviewSpinner(v: View, list: MutableList<String>) {
        // Highlights the mode button and opens a list of the four modes with the current one
        // marked. This fragment is the adapter's listener, and the popup is kept in
        // popPreivewWindow so that itemSelected can close it.
        binding.modeSelectFirstSecondRl.setBackgroundResource(R.drawable.bg_circle1)
        binding.modeSelectFirstSecondRoot.imageTintList =
            context?.let { ColorStateList.valueOf(it.getColor(R.color.white)) }
        val popViewElement = layoutInflater.inflate(R.layout.spinner_list_layout, null)
        val rec = popViewElement.findViewById<RecyclerView>(R.id.recycler_list)
        rec.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rec.adapter =
            CloudSpinnerAdapter(list, currentPreviewPos, R.layout.spinner_preview, false, this)
        // 创建 PopupWindow 实例
        popPreivewWindow = PopupWindow(
            popViewElement,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        val offsetx = DimensionUtils.dp2px(-31)
        val offsety = resources.getDimensionPixelSize(R.dimen.qb_px_10)
        // Non-null here because it was assigned just above.
        popPreivewWindow!!.animationStyle = R.style.pop_anim_zoom
        popPreivewWindow!!.showAsDropDown(v, offsetx, offsety, Gravity.CENTER)
        // Closing the popup restores the button's normal background and tint.
        popPreivewWindow!!.setOnDismissListener {
            binding.modeSelectFirstSecondRl.setBackgroundResource(R.drawable.bg_circle)
            binding.modeSelectFirstSecondRoot.imageTintList =
                context?.let { ColorStateList.valueOf(it.getColor(R.color.color_3d)) }
        }
    }

    /**
     * Shows or hides only the recycler of the current mode. The others keep their visibility, and
     * a mode outside 0 to 3 changes nothing.
     */
    private fun showRecycler(state: Boolean) {
        when (currentPreviewPos) {
            0 -> binding.thumbnailRecycler.visibility = if (state) View.VISIBLE else View.GONE
            1 -> binding.listViewRecycler.visibility = if (state) View.VISIBLE else View.GONE
            2 -> binding.fourViewRecycler.visibility = if (state) View.VISIBLE else View.GONE
            3 -> binding.nineListViewRecycler.visibility =
                if (state) View.VISIBLE else View.GONE
        }
    }

    /**
     * The format receives currentPos first and the count second. For example, (5, 1) formats as 1
     * then 5.
     */
    private fun updateProgressTextView(lastSize: Int, currentPos: Int) {
        binding.progressTextView.text = getString(R.string.progress_format, currentPos, lastSize)
    }

    companion object {
        /**
         * The listeners are set as properties and not through arguments, so they exist only on
         * this instance. A fragment the system re-creates through the empty constructor has them
         * null, and every call on them in this class uses ?..
         */
        fun newInstance(
            changeListener: ChangeFragmentListener,
            controlListener: ControlClickListener
        ): ThumbnailFragment {
            val fragment = ThumbnailFragment()
            fragment.changeFragmentListener = changeListener
            fragment.controlClickListener = controlListener
            return fragment
        }
    }
}
