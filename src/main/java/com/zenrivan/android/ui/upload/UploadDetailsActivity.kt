/*
 * Shows one upload task passed in the intent as JSON: a header icon and name, the success and
 * failure counts, and a list of per-item results fetched from the API. The parsed task is captured
 * by every listener, and its id drives each call to loadData. Data is reloaded on creation, on
 * pull-to-refresh, and after any successful retry, whether of one item through the adapter
 * callback or of the whole task through the retry text. Both outcomes of a load stop the refresh
 * indicator.
 */
package com.zenrivan.android.ui.upload

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.UploadDetailsBinding
import app.core.FileConstants as FileExtensions
import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.FileDetailsResult
import com.zenrivan.android.api.model.FilePushItem
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.widget.CustomDivider
import adapters.FileDetailsAdapter
import api.ApiClient

/**
 * 上传详情
 */

class UploadDetailsActivity : AutoSizeActivity() {
    private lateinit var binding: UploadDetailsBinding
    /**
     * Created in onCreate before the adapter, listeners and first load can use it.
     */
    lateinit var owlApi: ApiClient
    private lateinit var adapter: FileDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UploadDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this@UploadDetailsActivity)

        // The extra carries the task serialized as JSON, and Gson rebuilds it as a FilePushItem.
        val json = intent.getStringExtra("uploadTask").toString()
        val uploadTask = Gson().fromJson(json, FilePushItem::class.java)
        // Type 2 shows the task's own icon and app name. Any other type gets a generic drawable
        // chosen by whether the file name contains one of the image extensions anywhere, ignoring
        // case. For example, if ".png" were listed, "Photo.PNG" would match.
        if (uploadTask.fileType != 2) {
            val isImage = FileExtensions.imageExtensions.any { ext -> uploadTask.fileName.contains(ext, ignoreCase = true) }
            if (isImage) {
                Glide.with(this).load(R.drawable.image_file_extension).into(binding.appIcon)
            } else {
                Glide.with(this).load(R.drawable.java_file_extension).into(binding.appIcon)
            }
            binding.fileNameText.text = uploadTask.fileName
        } else {
            Glide.with(this).load(uploadTask.appIcon).into(binding.appIcon)
            binding.fileNameText.text = uploadTask.appName
        }
        // 格式化状态富文本
        val formattedText = "<font color='#AAAAAA'>成功：</font>" +
                "<font color='#01B84A'>${uploadTask.success}</font>" +
                "<font color='#AAAAAA'>个,失败：</font>" +
                "<font color='#FF3434'>${uploadTask.fail}</font>" +
                "<font color='#AAAAAA'>个</font>"
        // Html.fromHtml turns the font tags into coloured spans, so the counts show green and red
        // between grey labels.
        binding.statusText.text = Html.fromHtml(formattedText)
        binding.backIcon.setOnClickListener {
            finish()
        }
        binding.appListRecycler.layoutManager = LinearLayoutManager(this@UploadDetailsActivity, LinearLayoutManager.VERTICAL, false)
        // The adapter callback retries only the tapped item, wrapped in a one-element list for
        // retryPushItem.
        adapter = FileDetailsAdapter(this) { bean ->
            val itemIds = ArrayList<Long>()
            itemIds.add(bean.itemId)
            owlApi.retryPushItem(itemIds, object : ApiClient.ApiCallback<BaseResult> {
                override fun onApiResponse(result: BaseResult?) {
                   // Only a non-null result shows the prompt and reloads the list; a null result
                   // is ignored.
                   result?.let {
                       Toast.makeText(this@UploadDetailsActivity, getString(R.string.str_prompt3), Toast.LENGTH_SHORT).show()
                       loadData(uploadTask.id.toString())
                   }
                }

                override fun onApiFailure(code: Int, message: String?) {
                    Toast.makeText(this@UploadDetailsActivity, message, Toast.LENGTH_SHORT).show()
                }
            })
        }
        binding.appListRecycler.adapter = adapter
        binding.appListRecycler.addItemDecoration(CustomDivider(DividerItemDecoration.VERTICAL, ContextCompat.getColor(this, R.color.color_d8), true))
        loadData(uploadTask.id.toString())
        // Retrying the whole task is hidden for statuses 1 and 2 and offered for every other
        // status.
        binding.retryText.visibility = if (uploadTask.status == 1 || uploadTask.status == 2) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.retryText.setOnClickListener {
            // This retries the entire task by its id rather than a single item.
            owlApi.retryPushFile(uploadTask.id, object : ApiClient.ApiCallback<BaseResult> {
                override fun onApiResponse(result: BaseResult?) {
                    result?.let {
                        Toast.makeText(this@UploadDetailsActivity, getString(R.string.str_prompt3), Toast.LENGTH_SHORT).show()
                        loadData(uploadTask.id.toString())
                    }
                }

                override fun onApiFailure(code: Int, message: String?) {
                    Toast.makeText(this@UploadDetailsActivity, message, Toast.LENGTH_SHORT).show()
                }
            })
        }
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener { _ ->
            loadData(uploadTask.id.toString())
        }
    }

    fun loadData(recordId: String) {
        // The same fixed arguments are sent on every call, so each reload fetches the same range
        // again.
        owlApi.getFileDetails(1, 100, recordId, object : ApiClient.ApiCallback<FileDetailsResult> {
            override fun onApiResponse(result: FileDetailsResult?) {
                // This runs on every response, even when no pull-to-refresh was in progress.
                binding.refreshLayout.finishRefresh()
                if (null != result && null != result.data) {
                   // A missing or empty list leaves the previously shown items in place instead of
                   // clearing them.
                   if (null != result.data.list && result.data.list.isNotEmpty()) {
                       adapter.submitList(result.data.list)
                   }
                }
            }

            override fun onApiFailure(code: Int, message: String?) {
                Toast.makeText(this@UploadDetailsActivity, message, Toast.LENGTH_SHORT).show()
                binding.refreshLayout.finishRefresh()
            }
        })
    }
}
