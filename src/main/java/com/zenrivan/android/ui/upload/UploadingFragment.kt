/*
 * Shows two lists side by side: local upload tasks from UploadViewModel.state in recyclerList, and
 * server push records from ApiClient.listPushFiles in recyclerListPush, fetched in pages. When the
 * view is created, it builds the view model, passes UPLOADING rows from the database to
 * cancelTimedOutUploads, and, depending on UploadRecordActivity.type, sends the static activity
 * lists to installOnPhone, leaving out items whose task is already pending or uploading. The push
 * list reloads on pull-to-refresh, load-more, a successful retry, a shrink of the task list and a
 * 5-second timer. All of these share mCurrentPage and dataList, and every path except load-more
 * sets the page back to 1 before calling loadData.
 */
package com.zenrivan.android.ui.upload

import adapters.FilePushAdapter
import adapters.UploadTaskAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClient
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.FilePushItem
import com.zenrivan.android.api.model.FilePushResult
import com.zenrivan.android.db.model.AppDatabase
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.install.ApkItem
import com.zenrivan.android.ui.widget.CustomDivider
import app.binding.UploadingFragmentBinding
import app.core.AppUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.upload.UploadManager
import app.upload.UploadViewModel
import app.upload.UploadViewModelFactory

class UploadingFragment : BaseFragment() {

    private lateinit var binding: UploadingFragmentBinding
    lateinit var viewModel: UploadViewModel
    lateinit var adapterPush: FilePushAdapter
    private lateinit var owlApi: ApiClient
    /**
     * Rows collected across pages; only a page-1 response clears them, and this same instance is
     * handed to adapterPush.submitList.
     */
    private val dataList = ArrayList<FilePushItem>()
    /**
     * loadData reads this when called, so each caller sets it first.
     */
    private var mCurrentPage = 1

    /**
     * True between onResume and onPause, and also before the first onResume; the timer only polls
     * while it is true.
     */
    var isRefresh = true

    companion object {
        /**
         * Rows asked for per page; only an empty page, not a short one, turns load-more off.
         */
        const val PAGE_SIZE = 100
    }

    /**
     * Scheduled in onCreate and cancelled in onDestroy, so it outlives view recreation; a
     * cancelled Timer accepts no new tasks.
     */
    private val timer = Timer()

    private val timerTask = object : TimerTask() {
        override fun run() {
            // Fires on the Timer's own thread every 5 seconds and hands the work to the main thread.
            // It polls only once a first load has returned rows and while the fragment is resumed.
            // It resets to page 1, so any appended pages are replaced by the first page.
            activity?.runOnUiThread {
                if (dataList.size > 0 && isRefresh) {
                    mCurrentPage = 1
                    loadData()
                }
            }
        }
    }

    /**
     * Uses binding, so it must run after onCreateView has assigned it.
     */
    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnLoadMoreListener {
            // The page number is advanced before the request and is stepped back if the request
            // fails.
            mCurrentPage++
            loadData()
        }
        binding.refreshLayout.setOnRefreshListener {
            mCurrentPage = 1
            // Turns load-more back on, since an empty page may have switched it off.
            binding.refreshLayout.setEnableLoadMore(true)
            loadData()
        }
    }

    /**
     * Copies mCurrentPage into page so that the callback handles the page it asked for, even if
     * another call has changed mCurrentPage meanwhile.
     */
    fun loadData() {
        val deviceTypes = listOf<Long>(1, 3, 4)
        val page = mCurrentPage
        owlApi.listPushFiles(
            page,
            PAGE_SIZE,
            deviceTypes,
            object : ApiClient.ApiCallback<FilePushResult> {
                override fun onApiResponse(result: FilePushResult?) {
                    // A late response after the view is gone must not touch binding.
                    if (view == null) return
                    if (result != null && result.data != null) {
                        val list = result.data?.list
                        // For example, if page 3 comes back empty, load-more stays off until a
                        // pull-to-refresh.
                        if (list.isNullOrEmpty()) {
                            binding.refreshLayout.setEnableLoadMore(false)
                        }
                        // Page 1 replaces the rows and later pages append; with pages 1 and 2 of
                        // 100 rows each there are 200 rows, and the next timer reload brings this
                        // back to 100.
                        if (page == 1) {
                            dataList.clear()
                        }
                        dataList.addAll(list.orEmpty())
                        if (dataList.size > 0) {
                            adapterPush.submitList(dataList)
                        } else {
                            // With no rows, the list is cleared through a post to the
                            // RecyclerView, first with null and then with an empty list.
                            binding.recyclerListPush.post {
                                adapterPush.submitList(null)
                                adapterPush.submitList(emptyList())
                            }
                        }
                        // Forces a full rebind whatever the list differ decided.
                        adapterPush.notifyDataSetChanged()
                    }
                    // Both indicators are stopped whichever one started the load, and also when
                    // result or its data is null.
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }

                override fun onApiFailure(code: Int, message: String?) {
                    // For example, load-more moves the page from 2 to 3 and the request fails, so
                    // it goes back to 2 and the next load-more asks for 3 again; this runs before
                    // the view check so the page stays right without a view.
                    if (page > 1 && mCurrentPage == page) mCurrentPage--
                    if (view == null) return
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UploadingFragmentBinding.inflate(layoutInflater, null, false)
        owlApi = ApiClient(requireActivity())
        val uploadManager = UploadManager(OwlApplication.getInstance())
        val factory = UploadViewModelFactory(uploadManager, OwlApplication.getInstance())
        // The provider is keyed on this fragment, so the view model survives configuration
        // changes; the factory supplies the UploadManager.
        viewModel = ViewModelProvider(this, factory)[UploadViewModel::class.java]
        // from == 1 calls cancelUpload, and any other value calls retryUpload.
        val adapter = UploadTaskAdapter(requireActivity()) { from, task ->
            if (from == 1) {
                Toast.makeText(requireActivity(), "取消成功", Toast.LENGTH_SHORT).show()
                viewModel.cancelUpload(task)
            } else {
                Toast.makeText(requireActivity(), "正在重试中", Toast.LENGTH_SHORT).show()
                viewModel.retryUpload(task)
            }
        }

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerList.layoutManager = layoutManager
        // With no item animator, updates show in place without change animations.
        binding.recyclerList.itemAnimator = null
        binding.recyclerList.adapter = adapter
        // Despite its name, this holds a color int, and both dividers use it.
        val drawableId = ContextCompat.getColor(requireActivity(), R.color.color_d8)
        binding.recyclerList.addItemDecoration(CustomDivider(1, drawableId, true))

        // flowWithLifecycle collects only while the lifecycle is at least STARTED.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The check runs before submitList, so currentList is still the old list: if 3
                // tasks are shown and 2 arrive, a task has left the list and page 1 of the push
                // records is reloaded.
                if (it.size < adapter.currentList.size) {
                    mCurrentPage = 1
                    loadData()
                }
                adapter.submitList(it)
            }
            .launchIn(lifecycleScope)

        // The target type and cloud phones are read from static fields once, when the view is
        // created.
        val type = UploadRecordActivity.type
        val cloudPhones = UploadRecordActivity.cloudPhones
        lifecycleScope.launch {
            val messages = withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(requireActivity()).uploadTaskDao().getAllSync()
            }
            val newList = messages.filter { it.status == "UPLOADING" }
            if (newList.isNotEmpty()) {
                viewModel.cancelTimedOutUploads(newList)
            }
        }

        // Type 1 matches database rows to items by pkg, type 2 matches them by the MD5 of the file
        // at source.path, and any other type queues nothing.
        when (type) {
            1 -> {
                val mList = UploadManageActivity.mList
                lifecycleScope.launch {
                    // isHas is only ever set to true here, so an item flagged once stays excluded
                    // for as long as the shared list keeps it.
                    withContext(Dispatchers.IO) {
                        val messages = AppDatabase.getDatabase(requireActivity()).uploadTaskDao().getAllSync()
                        val newList =
                            messages.filter { it.status == "UPLOADING" || it.status == "PENDING" }
                        newList.forEach { msg ->
                            mList.forEach { msg2 ->
                                if (msg.pkg == msg2.pkg) {
                                    msg2.isHas = true
                                }
                            }
                        }
                    }
                    // After withContext returns, this runs on the lifecycleScope dispatcher again
                    // and collects the items that are not flagged.
                    val newList = mutableListOf<ApkItem>()
                    mList.forEach {
                        if (!it.isHas) {
                            newList.add(it)
                        }
                    }
                    newList.forEach {
                        Log.e("lyt", it.name)
                    }
                    viewModel.installOnPhone(newList, cloudPhones)
                }
            }

            2 -> {
                val mList = FileListActivity.mList
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        val messages = AppDatabase.getDatabase(requireActivity()).uploadTaskDao().getAllSync()
                        val newList =
                            messages.filter { it.status == "UPLOADING" || it.status == "PENDING" }
                        newList.forEach { msg ->
                            mList.forEach { msg2 ->
                                val s = AppUtils.getFileMd5(msg2.source.path)
                                if (msg.md5 == s) {
                                    msg2.isHas = true
                                }
                            }
                        }
                    }
                    val newList = mutableListOf<ApkItem>()
                    mList.forEach {
                        if (!it.isHas) {
                            newList.add(it)
                        }
                    }
                    // The same call as type 1, with the items left unmatched by MD5.
                    viewModel.installOnPhone(newList, cloudPhones)
                }
            }
        }

        // from == 1 opens the detail screen with the item as JSON under "uploadTask". Any other
        // value calls retryPushFile, and a non-null result reloads page 1.
        adapterPush = FilePushAdapter(requireActivity()) { from, it ->
            if (from == 1) {
                val intent = Intent(context, UploadDetailsActivity::class.java)
                // The whole item is serialized, so the detail screen must parse the same shape
                // under the same key.
                val json = Gson().toJson(it)
                intent.putExtra("uploadTask", json)
                startActivity(intent)
            } else {
                // A failure only shows the message and leaves the page and rows unchanged.
                owlApi.retryPushFile(
                    it.id,
                    object : ApiClient.ApiCallback<BaseResult> {
                        override fun onApiResponse(result: BaseResult?) {
                            if (result != null) {
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.str_prompt3),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Reloads from page 1 so the retried row shows its new state.
                                mCurrentPage = 1
                                loadData()
                            }
                        }

                        override fun onApiFailure(code: Int, message: String?) {
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        }
                    })
            }
        }

        val layoutManagerPush = LinearLayoutManager(context)
        binding.recyclerListPush.layoutManager = layoutManagerPush
        binding.recyclerListPush.itemAnimator = null
        binding.recyclerListPush.adapter = adapterPush
        binding.recyclerListPush.addItemDecoration(CustomDivider(1, drawableId, true))

        // This first load fills dataList, and only after that does the timer start polling.
        loadData()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No initial delay and a period of 5000 ms; runs before the first response find dataList
        // empty and do nothing.
        timer.schedule(timerTask, 0, 5000) // 每5秒执行一次
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer thread when the fragment itself is destroyed, not just its view.
        timer.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Pauses timer polling without cancelling the timer.
        isRefresh = false
    }

    override fun onResume() {
        super.onResume()
        // Polling resumes from the next tick.
        isRefresh = true
    }
}
