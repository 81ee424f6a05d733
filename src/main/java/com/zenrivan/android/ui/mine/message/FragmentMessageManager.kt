/*
 * Keeps one page counter that the first load, load-more and reload all share. loadData asks for
 * mCurrentPage with PAGE_SIZE and appends whatever comes back. reload resets the counter, turns
 * load-more back on and clears the adapter, then loads page 1. An empty page ends paging by
 * turning load-more off until the next reload. Read all marks every message on the server, then
 * reloads from page 1 if the server answers true.
 */
package com.zenrivan.android.ui.mine.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClient
import app.binding.MessageManagerBinding
import com.zenrivan.android.services.MessageListResult
import com.zenrivan.android.services.MessageRead
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.IMemberEvent
import com.xw.helper.utils.MLog

/**
 * The message centre: the member's messages page by page (pull to refresh, scroll to load more),
 * and "read all". Back goes through iMemberEvent.
 */
class FragmentMessageManager(private val iMemberEvent: IMemberEvent, private val owlApi: ApiClient) : BaseFragment() {
    companion object {
        const val PAGE_SIZE = 10
    }

    /**
     * Pages are 1-based; the page advances only after a non-empty page.
     */
    private var mCurrentPage = 1
    private lateinit var binding: MessageManagerBinding
    private lateinit var messageAdapter: MessageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MessageManagerBinding.inflate(inflater, container, false)
        messageAdapter = MessageAdapter(mutableListOf(), owlApi)
        binding.messageRec.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.messageRec.adapter = messageAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads page 1 once the view exists; BaseFragment has already wired the listeners by then.
        loadData()
    }

    override fun initListener() {
        binding.rlBack.setOnClickListener {
            iMemberEvent.ivBack()
        }
        binding.ivBack.setOnClickListener {
            iMemberEvent.ivBack()
        }
        binding.refreshLayout.setOnRefreshListener {
            reload()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadData()
        }
        binding.tvReadAll.setOnClickListener {
            owlApi.markAllMessagesRead(object : ApiClient.ApiCallback<MessageRead> {
                override fun onApiResponse(response: MessageRead?) {
                    if (!isAdded) return
                    if (response?.data == true) {
                        Toast.makeText(context, "已全部标记为已读", Toast.LENGTH_SHORT).show()
                        reload()
                    }
                }

                override fun onApiFailure(code: Int, message: String?) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun reload() {
        mCurrentPage = 1
        // Turned back on because an earlier empty page may have switched load-more off.
        binding.refreshLayout.setEnableLoadMore(true)
        // Cleared before the request so that page 1 is not appended after stale rows.
        messageAdapter.clearData()
        loadData()
    }

    private fun loadData() {
        owlApi.getMessageList(mCurrentPage, PAGE_SIZE, object : ApiClient.ApiCallback<MessageListResult> {
            override fun onApiResponse(result: MessageListResult?) {
                if (!isAdded) return
                val list = result?.data?.list
                if (!list.isNullOrEmpty()) {
                    messageAdapter.update(list)
                    // For example, after reload, page 1 with 10 items and page 2 with 3 items move
                    // the counter to 3, and an empty page 3 then stops paging. A short page on its
                    // own does not stop it.
                    mCurrentPage++
                } else {
                    // Redraws even though nothing was added, so a list that reload cleared shows
                    // as empty.
                    messageAdapter.notifyDataSetChanged()
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                // Both finish calls run whichever gesture started the load, so neither spinner
                // stays on.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }

            // On failure the counter does not change, so the next load-more asks for the same page
            // again.
            override fun onApiFailure(code: Int, message: String?) {
                MLog.i("onApiFailure: $code $message")
                if (!isAdded) return
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        })
    }
}
