/*
 * Shows the member's current points balance and a paged history of point changes. onViewCreated
 * loads the first page, and later pages are requested when the refresh layout fires load-more;
 * pull-to-refresh is turned off. loadData asks getPoints for page mCurrentPage of pageSize rows. A
 * non-empty result is appended to the adapter and the page number advances, while an empty page
 * turns load-more off.
 */
package com.zenrivan.android.ui.mine.point

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.binding.MemberPointsBinding
import app.core.showToast
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.renew.IntegralItem
import com.zenrivan.android.ui.mine.renew.PointsResult
import com.xw.helper.utils.MLog

class FragmentMemberPoints(private val integralTotal: Int, private val owlApi: ApiClient) :
    BaseFragment() {

    /**
     * Number of rows requested per page.
     */
    private val pageSize = 10
    /**
     * One-based number of the next page to request. It advances only after a non-empty page
     * arrives, so a failed request is repeated with the same page.
     */
    private var mCurrentPage = 1

    private lateinit var binding: MemberPointsBinding

    private var dataList: List<IntegralItem>? = null

    private lateinit var adapterMemberPoints: AdapterMemberPoints

    override fun initListener() {
        super.initListener()

        binding.refreshLayout.setOnLoadMoreListener {
            loadData()
        }
    }


    fun loadData() {
        owlApi.getPoints(mCurrentPage, pageSize, object : ApiClient.ApiCallback<PointsResult> {
            override fun onApiResponse(response: PointsResult?) {
                MLog.i("  response?.data${response?.data}")
                if (response != null) {
                    response.data.let {
                        if (it != null) {
                            // An empty page means there is nothing more to load
                            if (it.list.isNotEmpty()) {
                                dataList = it.list
                                adapterMemberPoints.update(it.list)
                                mCurrentPage++
                            } else {
                                binding.refreshLayout.setEnableLoadMore(false)
                            }
                        }
                    }
                }
                // Runs for every response, including null or empty ones, so the load-more
                // indicator always stops.
                binding.refreshLayout.finishLoadMore()
            }

            override fun onApiFailure(code: Int, message: String?) {
                // A failure also stops the indicator, and a null message shows no toast.
                binding.refreshLayout.finishLoadMore()
                if (message != null) {
                    showToast(this@FragmentMemberPoints, message, Toast.LENGTH_SHORT)
                }
            }
        })

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MemberPointsBinding.inflate(inflater, container, false)

        binding.backImage.setOnClickListener {
            requireActivity().finish()
        }

        val manager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.apply {
            // The adapter is created here, before the first loadData call in onViewCreated,
            // because the load callback writes to it.
            adapterMemberPoints = AdapterMemberPoints(requireActivity())
            layoutManager = manager
            adapter = adapterMemberPoints
        }
        binding.refreshLayout.setEnableRefresh(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the balance given to the constructor after the str_current_points_balance label
        // and a full-width colon.
        binding.pointsRemainText.text = "${
            getString(R.string.str_current_points_balance)
        }："+"$integralTotal"

        loadData()
    }


}
