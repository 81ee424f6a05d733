/*
 * Shows supported apps in a four-column grid, and the back icon finishes the activity. The list
 * comes only from the companion's dataList, which is read once in onCreate, so it must be filled
 * before the activity is created.
 */
package com.zenrivan.android.ui.main

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.CloudSupportAppBinding
import com.zenrivan.android.api.model.buy.SupportApp
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.widget.CloudItemDecoration
import util.DimensionUtils

class CloudSupportAppActivity: AutoSizeActivity() {
    private lateinit var binding: CloudSupportAppBinding
    companion object {
        /**
         * One value is shared by every instance through the companion. A null value leaves the
         * grid empty.
         */
        var dataList: List<SupportApp>? = mutableListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CloudSupportAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val adapter = CloudRecommendAdapter().apply adapter@{
            binding.recyclerAppList.apply {
                layoutManager = GridLayoutManager(this@CloudSupportAppActivity, 4)
                addItemDecoration(
                    CloudItemDecoration(4, 0, DimensionUtils.dp2px(15))
                )
                // this@adapter names the CloudRecommendAdapter, because a plain this inside this
                // block is the RecyclerView.
                setAdapter(this@adapter)
            }
            CloudSupportAppActivity.dataList?.let {
                update(it)
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }
}
