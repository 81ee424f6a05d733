/*
 * Lets the user pick cloud phones from a server-loaded list and install an APK on every picked
 * phone. onCreateView starts the phone-list request and wires the RecyclerView adapter, the
 * select-all box, the debounced search box and the two buttons. Checkbox changes flow back through
 * the OnItemSelectedListener callbacks, and doSelect rebuilds selectedItems from the adapter's
 * isSelected flags. On confirm, the "type" argument picks the path: type 1 installs an
 * already-known file id, while types 2 and 3 hash a local file off the main thread, ask the server
 * by MD5 and upload only when needed, then install. A successful install request hands its job id
 * to startLoopJob from BaseJobFragment.
 */
package com.zenrivan.android.ui.mine.appmanage

import account.AccountState
import android.app.Activity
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
import api.ApiClient as OwlApi
import api.LoginPrefs
import com.zenrivan.android.api.model.ApkFileItem
import com.zenrivan.android.api.model.AsyncJobItem
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.JobResult
import com.zenrivan.android.api.model.UploadMd5Result
import com.zenrivan.android.ui.base.BaseJobFragment
import com.zenrivan.android.ui.mine.file.group.AdapterGroupFile
import com.zenrivan.android.ui.mine.renew.ApkFileInfo
import com.zenrivan.android.ui.mine.renew.AppListDataItem
import com.zenrivan.android.ui.mine.renew.AppListRecord
import com.zenrivan.android.ui.mine.renew.FileDataItem
import com.zenrivan.android.ui.mine.renew.FileDataItemSecond
import com.zenrivan.android.ui.mine.renew.Phone
import com.zenrivan.android.ui.pay.OnItemSelectedListener
import com.xw.helper.utils.MLog
import databinding.FragmentSelectAppBinding
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import network.upload.UploadProgressCallback
import retrofit2.Call
import utils.DeviceUtils
import utils.ToastUtils

/**
 * Of the listener overloads, only the CloudPhoneItem one and onItemSelectedCountChanged update
 * this screen.
 */
class FragmentSelectApp : BaseJobFragment(), OnItemSelectedListener {

    private lateinit var owlApi: OwlApi
    private lateinit var binding: FragmentSelectAppBinding
    private lateinit var adapter: AdapterGroupFile
    /**
     * Starts empty and is handed to the adapter's constructor, then replaced by the server list
     * once loadGroupData succeeds.
     */
    private var cloudList: MutableList<CloudPhoneItem> = mutableListOf()
    private var selectedUri: Uri? = null
    private lateinit var progressDialog: ProgressDialog
    private val searchList = mutableListOf<CloudPhoneItem>()
    /**
     * Rebuilt from the adapter's flags by doSelect; install and selectedInstanceIds read it, so it
     * must be rebuilt before either runs.
     */
    val selectedItems = mutableListOf<CloudPhoneItem>()
    private var uploadMd5Call: Call<UploadMd5Result>? = null
    /**
     * The handler and the last typed text together debounce the search box.
     */
    private var inputDelayHandler: Handler? = null
    private var lastInputText: String? = null
    /**
     * Set to true once an install request has been accepted.
     */
    private var success = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        owlApi = OwlApi(requireContext())
        binding = FragmentSelectAppBinding.inflate(inflater, container, false)
        loadGroupData()

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = AdapterGroupFile(cloudList, this@FragmentSelectApp)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.doneButton.setOnClickListener {
            activity?.let {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
        }

        // Before loadGroupData returns, nothing is selected, so this first shows a count of 0.
        binding.selectedCountText.text = "将选中文件推送到已选中 ${selectedItems.size} 个云机"

        binding.selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
            toggleAllItemSelection(isChecked)
        }

        binding.confirmButton.setOnClickListener {
            // 点击确定
            doSelect()

            // getInt returns 0 for a missing key, so a bundle without "type" falls to the error
            // toast; type 1 with no "id" would install id 0.
            val type = arguments?.getInt("type")
            val id = arguments?.getInt("id")
            if (type == 1) {
                install(id!!)
            } else if (type == 2 || type == 3) {
                val path = arguments?.getString("path")
                if (path == null) {
                    ToastUtils.showToast(this, "未指定文件")
                    return@setOnClickListener
                }

                doUpload(path)
            } else {
                ToastUtils.showToast(this, "上传错误")
            }
        }

        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Record the newest text first so the delayed task can tell whether typing has
            // continued.
            override fun afterTextChanged(s: Editable?) {
                lastInputText = s.toString()
                startInputDelayTask(s.toString())
            }
        })

        return binding.root
    }

    /**
     * Each keystroke cancels the pending task and posts a new one for 1000 ms later. Typing "a"
     * then "ab" quickly cancels the "a" task, so only "ab" is searched, after a second of quiet.
     * Blank text is never searched.
     */
    private fun startInputDelayTask(text: String) {
        inputDelayHandler?.removeCallbacksAndMessages(null)
        inputDelayHandler = Handler(Looper.getMainLooper())
        inputDelayHandler?.postDelayed({
            if (text == lastInputText && !text.isBlank()) {
                searchRequest(text)
            }
        }, 1000)
    }

    /**
     * Each result is appended to searchList. Failure toasts are posted to the main looper.
     */
    private fun searchRequest(text: String) {
        owlApi.searchCloudPhone(text, object : OwlApi.ApiCallback<CloudPhoneItem> {
            override fun onApiResponse(data: CloudPhoneItem) {
                MLog.i("search data : $data")
                searchList.add(data)
            }

            override fun onApiFailure(code: Int, msg: String) {
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * The user id is sent as a string, with this device's id and an empty first argument. A null
     * response leaves the current list as it is.
     */
    private fun loadGroupData() {
        owlApi.getCloudPhoneList(
            "", "${LoginPrefs.getInstance().getUserId(requireContext())}",
            DeviceUtils.getDeviceId(requireContext()),
            object : OwlApi.ApiCallback<MutableList<CloudPhoneItem>> {
                override fun onApiResponse(data: MutableList<CloudPhoneItem>?) {
                    data?.let {
                        cloudList = data
                        adapter.setData(cloudList)
                    }
                }

                override fun onApiFailure(code: Int, msg: String?) {
                    Handler(Looper.getMainLooper()).post {
                        // The failure may arrive after the fragment is detached, when context
                        // would be unusable.
                        if (!isAdded) return@post
                        Toast.makeText(context, "加载失败：$msg", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    /**
     * The items' flags and the list display change here, then selectedItems and the count label
     * are rebuilt from them.
     */
    private fun toggleAllItemSelection(isChecked: Boolean) {
        adapter.getAllItems().forEach {
            it.isSelected = isChecked
        }
        adapter.notifyDataSetChanged()
        doSelect()
        binding.selectedCountText.text = "将选中文件推送到已选中 ${selectedItems.size} 个云机"
    }

    /**
     * Hashing reads the whole file, so it runs on a worker thread, and the result is posted back
     * to the main thread. A null hash means the file does not exist.
     */
    private fun doUpload(path: String) {
        val file = File(path)
        MLog.i("doUpload file $file")
        Thread {
            val fileMD5 = getFileMD5(file)
            Handler(Looper.getMainLooper()).post {
                // The hash can finish after the user has left the screen; the follow-up network
                // call is skipped then.
                if (!isAdded) return@post
                if (fileMD5 == null) {
                    ToastUtils.showToast(this, "文件不存在")
                    return@post
                }
                checkFileMD5AndUpload(file, fileMD5)
            }
        }.start()
    }

    /**
     * The adapter reports a new count, so selectedItems is rebuilt before the label reads its
     * size.
     */
    override fun onItemSelectedCountChanged(count: Int) {
        doSelect()
        MLog.i("selectedItems.size ${selectedItems.size}")
        binding.selectedCountText.text = "将选中文件推送到已选中 ${selectedItems.size} 个云机"
    }

    override fun onItemSelected(cloudPhoneItem: CloudPhoneItem, selected: Boolean) {
        MLog.i("selectedItems.size ${selectedItems.size}")
        binding.selectedCountText.text = "将选中文件推送到已选中 ${selectedItems.size} 个云机"
    }

    /**
     * After this runs, selectedItems holds exactly the adapter items whose isSelected is true, in
     * adapter order.
     */
    private fun doSelect() {
        selectedItems.clear()
        adapter.getAllItems().forEach {
            if (it.isSelected) {
                selectedItems.add(it)
            } else {
                selectedItems.remove(it)
            }
        }
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks, so large APKs are not held in memory. The
     * 16 digest bytes become 32 lowercase hex characters: a byte of -1 formats as "ff" and a byte
     * of 10 as "0a".
     */
    private fun getFileMD5(file: File): String? {
        MLog.i("file:  $file")
        if (!file.exists()) return null
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(1024)
        var len: Int
        FileInputStream(file).use { fis ->
            while (fis.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
        }
        val md5Bytes = digest.digest()
        val sb = StringBuilder()
        for (b in md5Bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    /**
     * The server answers with an ApkFileItem. A resultId of -1 means it does not yet hold a file
     * with this MD5, so the file is uploaded. Any other value is the stored file's id, and install
     * uses it directly.
     */
    private fun checkFileMD5AndUpload(file: File, md5: String) {
        MLog.i("checkFileMD5AndUpload")

        val apkFileCallback = object : OwlApi.ApiCallback<ApkFileItem> {
            override fun onApiResponse(response: ApkFileItem) {
                if (response.resultId == -1) {
                    MLog.i("need uploadApk ..")
                    uploadFile(md5, file)
                } else {
                    Toast.makeText(context, "文件已上传", Toast.LENGTH_SHORT).show()
                    install(response.resultId)
                }
            }

            override fun onApiFailure(code: Int, msg: String?) {
                Toast.makeText(context, "MD5 检查失败：$msg", Toast.LENGTH_SHORT).show()
            }
        }

        owlApi.checkApkMd5(md5, apkFileCallback)
    }

    /**
     * The dialog opens at 0 and follows the integer progress reported by uploadApk. It is
     * dismissed on both success and failure.
     */
    private fun uploadFile(md5: String, file: File) {
        MLog.i("uploadFile ")
        progressDialog = ProgressDialog(requireActivity()).apply {
            setProgressText("Uploading file...")
        }
        progressDialog.show()
        progressDialog.updateProgress(0)

        val callback = object : OwlApi.ApiCallback<ApkFileItem> {
            override fun onApiResponse(response: ApkFileItem?) {
                // Installs only if the response carries a resultId; the dialog closes either way.
                response?.resultId?.let { resultId -> install(resultId) }
                progressDialog.dismiss()
            }

            override fun onApiFailure(code: Int, msg: String) {
                MLog.i("upload onApiFailure: $code $msg")
                Toast.makeText(context, "文件上传失败", Toast.LENGTH_SHORT).show()
                progressDialog.dismiss()
            }
        }

        val progressCallback = object : UploadProgressCallback {
            override fun onProgressUpdate(progress: Int) {
                progressDialog.updateProgress(progress)
            }
        }

        owlApi.uploadApk(md5, file, callback, progressCallback)
    }

    /**
     * Phones whose instanceId is null are left out of the request, so an empty or all-null
     * selection sends an empty list.
     */
    fun install(id: Int) {
        val instanceIds: MutableList<String> = mutableListOf()
        for (item in selectedItems) {
            item.instanceId?.let { instanceIds.add(it) }
        }

        owlApi.installApk(instanceIds, id, object :
            OwlApi.ApiCallback<AsyncJobItem> {
            override fun onApiResponse(item: AsyncJobItem?) {
                // Both callbacks return early when AccountState reports the account inactive,
                // leaving the screen unchanged.
                if (AccountState.isInactive()) return
                Toast.makeText(context, "安装请求成功，请稍候到云手机查看", Toast.LENGTH_SHORT)
                    .show()
                // After acceptance the done button reads "完成" and confirm is disabled, so the same
                // install cannot be sent again from this screen.
                success = true
                binding.doneButton.text = "完成"
                binding.confirmButton.isEnabled = false

                // Hands the returned jobId to startLoopJob from BaseJobFragment, which reports
                // back through onJobStatusUpdate and onJobStatusError.
                startLoopJob(item!!.jobId)
            }

            override fun onApiFailure(code: Int, msg: String?) {
                if (AccountState.isInactive()) return
                Toast.makeText(context, "安装失败：$code", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onJobStatusUpdate(jobResult: JobResult) {
        jobResult.status
    }

    override fun onJobStatusError(httpStatus: Int, msg: String?) {
    }

    override fun onItemSelected(phone: Phone, selected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(appListRecord: AppListRecord, selected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(appListDataItem: AppListDataItem, selected: Boolean) {
    }

    override fun onItemSelected(appListDataItem: ApkFileInfo, selected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(fileDataItemSecond: FileDataItemSecond, selected: Boolean) {
    }

    override fun onItemSelected(fileDataItem: FileDataItem, selected: Boolean) {
    }

    override fun onConfigItemSelected(position: Long) {
        TODO("Not yet implemented")
    }

    override fun onPriceItemSelected(position: Long) {
        TODO("Not yet implemented")
    }

    /**
     * Joins the selected phones' instanceIds with commas, skipping nulls. For example, "a1" and
     * "b2" give "a1,b2", and no selection gives an empty string.
     */
    val selectedInstanceIds: String
        get() {
            val instanceIds: MutableList<String?> = ArrayList()
            for (item in selectedItems) {
                item.instanceId?.let { instanceIds.add(it) }
            }
            return instanceIds.joinToString(",")
        }
}
