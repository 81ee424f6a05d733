/*
 * Lets the user pick cloud phones from a server-loaded group list or a debounced search, then push
 * one chosen file to every checked phone. The host first hands over the file, or a known server
 * file id, through handleSelectedFile. Pressing the push button rebuilds selectedItems from both
 * adapters. It then either pushes the cached fileId or hashes the file, asks the server whether
 * that MD5 is known, uploads it if not, and pushes. fileId is shared state: once any step sets it,
 * later presses skip hashing and uploading.
 */
package com.zenrivan.android.ui.mine.file.new_

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import upload.UploadProgress

import utils.DeviceUtils

import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.AsyncJobItem
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.GenericFileItem
import com.zenrivan.android.api.model.JobResult
import com.zenrivan.android.api.model.UploadMd5Result
import com.zenrivan.android.ui.base.BaseJobFragment
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.mine.file.adapter.AdapterSearchData
import com.zenrivan.android.ui.mine.file.group.AdapterGroupFile
import com.zenrivan.android.ui.mine.renew.ApkFileInfo
import com.zenrivan.android.ui.mine.renew.AppListDataItem
import com.zenrivan.android.ui.mine.renew.AppListRecord
import com.zenrivan.android.ui.mine.renew.FileDataItem
import com.zenrivan.android.ui.mine.renew.FileDataItemSecond
import com.zenrivan.android.ui.mine.renew.Phone
import com.zenrivan.android.ui.pay.OnItemSelectedListener
import com.xw.helper.utils.MLog

import java.io.File
import java.security.MessageDigest

import databinding.FragmentSelectBinding

import retrofit2.Call

import me.jessyan.autosize.internal.CustomAdapt

import api.ApiClient as OwlApi
import api.LoginPrefs

/**
 * context is used for every toast and owlApi for every server call; iMemberEvent is only used by
 * the back button.
 */
class FragmentSelect(private val context: Context, private val owlApi: OwlApi, private val iMemberEvent: IMemberEvent?) :
    BaseJobFragment(), OnItemSelectedListener , CustomAdapt{

    /**
     * The one the system calls on re-creation (rotation, process restore), with the application's
     * context and an ApiClient; the host's IMemberEvent can't be rebuilt, so back then does nothing.
     */
    constructor() : this(OwlApplication.appContext, OwlApi(OwlApplication.appContext), null)

    /**
     * Ignores count and rebuilds selectedItems from both adapters, so the title always shows the
     * rebuilt list's size.
     */
    override fun onItemSelectedCountChanged(count: Int) {
        doSelect()
        MLog.i("selectedItems.size " + selectedItems.size)
        binding.tvTitle.text = "将选中文件推送到已选中 " + selectedItems.size + " 个云机"
    }

    /**
     * Backs the group list; loadGroupData swaps in the whole server list rather than merging into
     * it.
     */
    private var cloudList: MutableList<CloudPhoneItem> = mutableListOf()
    private var uploadMd5Call: Call<UploadMd5Result>? = null
    /**
     * Holds the pending search task so that each new keystroke can cancel it.
     */
    private var inputDelayHandler: Handler? = null
    /**
     * Newest text in the field; the delayed task searches only if its own text still equals this.
     */
    private var lastInputText: String? = null
    /**
     * Holds at most one phone, because each search response clears it first.
     */
    private var searchList: MutableList<CloudPhoneItem> = mutableListOf()
    /**
     * Derived state: doSelect rebuilds it, and pushFile reads its instance ids.
     */
    private var selectedItems: MutableList<CloudPhoneItem> = mutableListOf()
    private lateinit var binding: FragmentSelectBinding
    private var selectedFile: File? = null
    private var selectedUri: Uri? = null
    /**
     * Empty until a server id is known; it can be set by handleSelectedFile, the MD5 check or the
     * upload. For example, a check returning resultId 42 stores "42", and the next button press
     * pushes "42" without hashing.
     */
    private var fileId = ""


    private lateinit var adapter: AdapterGroupFile
    private lateinit var adapterSearchData: AdapterSearchData







    override fun onJobStatusError(jobId: Int, errorMessage: String?) {

    }

    override fun onJobStatusUpdate(jobResult: JobResult) {
        when (jobResult.status) {

        }
    }

    override fun onConfigItemSelected(id: Long) {
        TODO("Not yet implemented")
    }

    override fun onPriceItemSelected(id: Long) {
        TODO("Not yet implemented")
    }

    /**
     * Second step of doUpload. On failure it only shows a toast and leaves fileId empty, so the
     * next press hashes and checks again.
     */
    private fun checkFileMD5AndUpload(file: File, fileMD5: String) {

        MLog.i("checkFileMD5AndUpload ")
        val callback = object : OwlApi.ApiCallback<GenericFileItem> {
            override fun onApiResponse(response: GenericFileItem) {
                // A resultId of -1 means the server has no file with this MD5, so it is uploaded
                // and then pushed. Any other value is the existing file's id, which is kept and
                // pushed directly.
                if (response.resultId==-1) {
                    // 服务器上还没有该文件，需要上传
                    uploadFile(fileMD5, file)
                } else {
                    Toast.makeText(context, "文件已上传", Toast.LENGTH_SHORT).show()
                    fileId = response.resultId.toString()
                    pushFile(response.resultId.toString())
                }
            }

            override fun onApiFailure(code: Int, message: String?) {
                // 检查失败，显示错误消息
                Toast.makeText(context, "MD5 检查失败：$message", Toast.LENGTH_SHORT).show()
            }

        }
        owlApi.checkFileMd5(fileMD5, callback)

    }
    /**
     * Reads the file in 1 KB chunks, so memory use does not grow with file size, and stops at
     * read's -1 end marker. Each of the 16 digest bytes becomes two lowercase hex digits, giving
     * 32 characters; a byte of -1 formats as "ff".
     */
    private fun getFileMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        val inputStream = file.inputStream()
        val buffer = ByteArray(1024)
        var bytesRead: Int

        try {
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        } finally {
            // Closes the stream even if a read throws; the exception still reaches doUpload's
            // caller.
            inputStream.close()
        }

        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * A successful response shows exactly one phone, replacing whatever an earlier search showed.
     */
    private fun searchRequest(s: String) {

        owlApi.searchCloudPhone(s, object : OwlApi.ApiCallback<CloudPhoneItem> {
            override fun onApiResponse(data: CloudPhoneItem) {
                MLog.i("search data : " + data)
                // Each result replaces the entries from earlier searches.
                searchList.clear()
                searchList.add(data)
                adapterSearchData.setData(searchList)
            }

            override fun onApiFailure(code: Int, message: String) {
                // 处理失败回调
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
                }

            }
        })
    }

    /**
     * Debounces typing by one second. Typing "ab" and then "abc" within that second cancels the
     * "ab" task, so only "abc" is searched. A field cleared to blank text never searches.
     */
    private fun startInputDelayTask(inputText: String) {
        inputDelayHandler?.removeCallbacksAndMessages(null)
        inputDelayHandler = Handler(Looper.getMainLooper())
        inputDelayHandler?.postDelayed({
            if (inputText == lastInputText && !inputText.isBlank()) {
                searchRequest(inputText)
            }
        }, 1000)
    }

    /**
     * Sets the flag on every item in both lists, redraws both, then rebuilds selectedItems from
     * the new flags.
     */
    private fun toggleAllItemSelection(isChecked: Boolean) {
        adapter.getAllItems().forEach { it.isSelected = isChecked }
        adapterSearchData.getAllItems().forEach { it.isSelected = isChecked }
        adapter.notifyDataSetChanged()
        adapterSearchData.notifyDataSetChanged()
        doSelect()
    }

    /**
     * On success, stores the new server id before pushing, so later presses reuse it instead of
     * uploading again.
     */
    private fun uploadFile(fileMD5: String, file: File) {
        MLog.i("uploadFile ")

        val callback = object : OwlApi.ApiCallback<GenericFileItem> {
            override fun onApiResponse(data: GenericFileItem?) {
                fileId = data?.resultId.toString()
                pushFile(data?.resultId.toString())
            }

            override fun onApiFailure(code: Int, message: String) {
                // 处理上传失败回调
                MLog.i("upload onApiFailure: $code $message")
                Toast.makeText(context, "文件上传失败", Toast.LENGTH_SHORT).show()
            }
        }
        // The progress callback receives percentages but does nothing with them.
        owlApi.uploadFile(fileMD5, file, callback, object : UploadProgress.ProgressCallback {
            override fun onProgressUpdate(percent: Int) {

            }
        })
    }

    /**
     * Rebuilds the selection from scratch using both lists. Search items are handled second, and an
     * item already selected in the group list is not added again.
     */
    fun doSelect() {
        // Clearing first makes the result depend only on the current flags, so phones unchecked
        // since the last call drop out.
        selectedItems.clear()
        val adapterSelected = adapter.getAllItems()
        val searchSelected = adapterSearchData.getAllItems()

        adapterSelected.forEach { item ->
            if (item.isSelected) {
                selectedItems.add(item)
            } else {
                selectedItems.remove(item)
            }
        }

        searchSelected.forEach { item ->
            if (item.isSelected && !selectedItems.contains(item)) {
                selectedItems.add(item)
            }
        }
    }

    /**
     * Hashes the whole file on the calling thread before any network call. An unreadable file
     * throws here.
     */
    fun doUpload(file: File) {
        val fileMD5 = getFileMD5(file)
        checkFileMD5AndUpload(file, fileMD5)
    }

    /**
     * Skips phones whose instanceId is null. Ids "a1" and "b2" give "a1,b2", and an empty
     * selection gives "".
     */
    fun getSelectedInstanceIds(): String {
        return selectedItems.mapNotNull { it.instanceId }.joinToString(",")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectBinding.inflate(inflater, container, false)

        loadGroupData()
        val lmg = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = AdapterGroupFile(cloudList, this)
        binding.groupList.layoutManager = lmg
        binding.groupList.adapter = adapter

        // 退出
        binding.ivBack.setOnClickListener { iMemberEvent?.ivBack() }

        // Shows the size of the selection as it stands when the view is built.
        binding.tvTitle.text = "将选中文件推送到已选中 " + selectedItems.size + " 个云机"

        binding.checkboxAll.setOnCheckedChangeListener { _, isChecked ->
            toggleAllItemSelection(isChecked)
        }

        // Rebuilds the selection first so that the push uses the current checkboxes. If no fileId
        // is cached, selectedFile must already have been set through handleSelectedFile.
        binding.btnSelectApk.setOnClickListener {
            doSelect()
            MLog.i("selectedItems:   " + selectedItems)
            if (fileId.isNotEmpty()){
                pushFile(fileId)
            } else {
                doUpload(selectedFile!!)
            }
        }

        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Records the text before scheduling, so the delayed task can tell whether it is still
            // the newest input.
            override fun afterTextChanged(s: Editable?) {
                lastInputText = s.toString()
                startInputDelayTask(s.toString())
            }
        })


        val lmgSearch = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // doSelect and toggleAllItemSelection read this adapter, so they need onCreateView to have
        // run first.
        adapterSearchData = AdapterSearchData(searchList, this)

        return binding.root
    }

    /**
     * Null arguments keep the earlier values. Passing a new file without a fileId leaves any
     * previous fileId in place, and the button then pushes that id instead of uploading the new
     * file.
     */
    fun handleSelectedFile(file: File?, uri: Uri?, fileId: String?) {
        file?.let {
            selectedFile = file
        }
        uri?.let {
            selectedUri = uri
        }

        fileId?.let {
            this.fileId = fileId
        }
    }

    /**
     * Sends an empty first argument, the stored user id as a string and the device id. A null
     * response leaves the list unchanged, and a failure is silent.
     */
    fun loadGroupData() {

        owlApi.getCloudPhoneList("", "" + LoginPrefs.getInstance().getUserId(context), DeviceUtils.getDeviceId(context), object : OwlApi.ApiCallback<MutableList<CloudPhoneItem>> {
            override fun onApiResponse(data: MutableList<CloudPhoneItem>?) {
                data?.let {
                    cloudList = it
                    adapter.setData(cloudList)
                }
            }

            override fun onApiFailure(code: Int, message: String?) {
                // 处理失败回调
            }
        })
    }

    override fun onItemSelected(item: FileDataItem, isSelected: Boolean) {
    }

    override fun onItemSelected(item: FileDataItemSecond, isSelected: Boolean) {
    }


    /**
     * Sends the file id with the comma-joined instance ids. On success it passes the returned job
     * id to startLoopJob from the base class.
     */
    fun pushFile(resultId: String) {

        val selectedInstanceIds = getSelectedInstanceIds()

        owlApi.pushFileToInstances(resultId, selectedInstanceIds, object : OwlApi.ApiCallback<AsyncJobItem> {
            override fun onApiResponse(asyncJobItem: AsyncJobItem) {
                Toast.makeText(context, "上传到云手机完成", Toast.LENGTH_SHORT).show()
                startLoopJob(asyncJobItem.jobId)
            }

            override fun onApiFailure(code: Int, message: String?) {
                // 处理失败回调
                Toast.makeText(context, "上传到云手机失败:$code", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Behaves the same as onItemSelectedCountChanged: it rebuilds the selection and refreshes the
     * title count.
     */
    override fun onItemSelected(item: CloudPhoneItem, isSelected: Boolean) {
        doSelect()
        MLog.i("selectedItems.size " + selectedItems.size)
        binding.tvTitle.text = "将选中文件推送到已选中 " + selectedItems.size + " 个云机"
    }

    override fun onItemSelected(phone: Phone, isSelected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(item: AppListDataItem, isSelected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(item: AppListRecord, isSelected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(item: ApkFileInfo, isSelected: Boolean) {
        TODO("Not yet implemented")
    }
    /**
     * AutoSize scales layouts against a 780 dp design size.
     */
    override fun getSizeInDp(): Float {
        return 780f
    }

    /**
     * Returning false makes AutoSize apply that size to the screen height instead of the width.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }
}
