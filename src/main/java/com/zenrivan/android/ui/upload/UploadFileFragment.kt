/*
 * Dialog that uploads one local file, then pushes it to the chosen cloud phones and follows the
 * resulting job. The path and phones arrive as arguments built by newInstance. The upload button
 * computes the file's MD5 through a BackgroundTask, and doUpload asks the server whether that
 * digest is already stored. If it is, the stored item is reused; otherwise the file is uploaded
 * with progress. doDispatchFile then calls pushFile and passes the first job id to startLoopJob.
 * Job reports land in onJobStatusUpdate or onJobStatusError, and pending network calls are
 * cancelled in onDestroy.
 */
package com.zenrivan.android.ui.upload

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zenrivan.android.api.model.PushFileResult
import com.zenrivan.android.api.model.GenericFileItem
import com.zenrivan.android.api.model.JobResult
import com.zenrivan.android.api.model.UploadMd5Result
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseJobFragment
import java.io.File
import databinding.FragmentUploadBinding
import retrofit2.Call
import api.ApiClient as OwlApi
import task.BackgroundTask
import app.core.AppUtils

class UploadFileFragment : BaseJobFragment() {
    private var uploadFile: String? = null
    private lateinit var owlApi: OwlApi

    private var cloudPhones: ArrayList<CloudPhone>? = null

    private var _binding: FragmentUploadBinding? = null
    /**
     * Both calls are kept only so that onDestroy can cancel them if the dialog goes away
     * mid-request.
     */
    private var uploadMd5Call: Call<*>? = null
    private var uploadCall: Call<*>? = null

    /**
     * Valid only once onCreateView has inflated the view, and every callback below reads it.
     */
    private val binding get() = _binding!!

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUploadBinding.inflate(inflater)

        // These keys must match the ones written in newInstance.
        uploadFile = arguments?.getString("file")
        cloudPhones = arguments?.getParcelableArrayList("instances")
        binding.titleText.text = "上传" + uploadFile

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        uploadMd5Call?.cancel()
        uploadCall?.cancel()
    }

    /**
     * Runs after a full file transfer. The button is enabled again in both outcomes so the user
     * can retry or upload again.
     */
    private val uploadCallback = object : OwlApi.ApiCallback<GenericFileItem> {
        override fun onApiResponse(text: GenericFileItem?) {
            binding.statusText.text = "上传完成"
            Log.i(TAG, "upload onApiResponse: $text")

            if (text != null) {
                doDispatchFile(text)
            }
            binding.uploadButton.isEnabled = true
        }

        override fun onApiFailure(statusCode: Int, message: String) {
            binding.statusText.text = "上传失败"
            Log.i(TAG, "upload onApiFailure: $statusCode $message")
            binding.uploadButton.isEnabled = true
        }
    }


    /**
     * Null instance ids are dropped and the rest are comma-joined. For example, ids "a" and "b"
     * give "a,b", and a null phone list sends an empty string.
     */
    private fun doDispatchFile(text: GenericFileItem) {
        binding.progressBar.isIndeterminate = true
        binding.doneButton.text = "完成"
        val selectedPhoneIds = cloudPhones?.mapNotNull { it.instanceId }
        val instanceIds = selectedPhoneIds?.joinToString(",") ?: ""

        owlApi.pushFile(text.resultId.toString(), instanceIds, object :
            OwlApi.ApiCallback<PushFileResult> {
            override fun onApiResponse(response: PushFileResult) {
                Toast.makeText(this@UploadFileFragment.context, "上传到云手机完成", Toast.LENGTH_SHORT)
                    .show()

                // wait for the async task to complete
                startLoopJob(response.data.jobs[0].jobId)
            }

            override fun onApiFailure(statusCode: Int, message: String?) {
                Toast.makeText(this@UploadFileFragment.context, "上传到云手机失败:$statusCode", Toast.LENGTH_SHORT)
                    .show()
                Log.w(TAG, "onApiFailure: $statusCode $message")
            }

        })
    }


    /**
     * The client is created here, so doUpload and doDispatchFile must not run before the view
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        owlApi = OwlApi(context)
        binding.doneButton.setOnClickListener {
            dismiss()
        }
        binding.uploadButton.setOnClickListener {
            // The button stays disabled while work is in flight, which prevents a second
            // concurrent upload.
            binding.uploadButton.isEnabled = false
            val backgroundTask = BackgroundTask<String, Throwable>()
            backgroundTask.setTasks({
                backgroundTask.showLoading("加载中", requireActivity())
            }, {
                AppUtils.getFileMd5(uploadFile!!)
            }) { md5, t ->
                if (TextUtils.isEmpty(md5)) {
                    Toast.makeText(context, "无法读取文件", Toast.LENGTH_SHORT).show()
                    backgroundTask.dismissLoading()
                    binding.uploadButton.isEnabled = true
                } else {
                    doUpload(md5!!)
                    backgroundTask.dismissLoading()
                }
            }
            backgroundTask.start()
        }

    }

    fun doUpload(md5: String) {
        binding.statusText.text = "检查文件"
        // The digest check lets an already stored file skip the transfer. A resultId above 0 means
        // the server already holds it.
        uploadMd5Call = owlApi.uploadDeviceFileMd5(md5, object : OwlApi.ApiCallback<GenericFileItem> {
            override fun onApiResponse(jsonObject: GenericFileItem?) {
                Log.i(TAG, "uploadMd5 onApiResponse: $jsonObject")
                // On the reuse path the button stays disabled, because no further upload is
                // needed.
                binding.uploadButton.isEnabled = false

                if (jsonObject != null && jsonObject.resultId > 0) {
                    binding.statusText.text = "上传成功"
                    doDispatchFile(jsonObject)
                } else {
                    binding.statusText.text = "上传中"
                    val file = File(uploadFile!!)
                    uploadCall = owlApi.uploadFile(md5, file, uploadCallback) {
                        // Progress values from the client drive the bar with animation.
                        binding.progressBar.setProgress(it, true)
                    }
                }
            }

            override fun onApiFailure(statusCode: Int, message: String) {
                binding.statusText.text = "检查失败"
                binding.uploadButton.isEnabled = true

                Log.i(TAG, "uploadMd5 onApiFailure: $statusCode $message")
            }
        })
    }

    override fun onJobStatusUpdate(jobResult: JobResult) {
        // Status 1 means running, 2 success and 3 failure; any other value is shown as waiting.
        val status = when (jobResult.status) {
            1 -> "上传执行中\n该过程所需时间过长，您可以点击完成退出当前界面等待系统自动安装成功"
            2 -> "上传成功"
            3 -> "上传失败"
            else -> "上传等待中"
        }

        binding.statusText.text = status

        // The bar leaves indeterminate mode only for statuses 2 and 3. Only status 2 fills it to
        // 100, so after a failure (3) it keeps its last value.
        if (jobResult.status > 1) {
            binding.progressBar.isIndeterminate = false
        }
        if (jobResult.status == 2) {
            binding.progressBar.setProgress(100, true)
        }

        Log.i(TAG, "onJobStatusUpdate: $jobResult")
    }

    override fun onJobStatusError(code: Int, message: String?) {
        binding.statusText.text = "上传失败：$code"
        Log.e(TAG, "onJobStatusError: $code, $message")
    }

    companion object {
        private const val TAG = "UploadFileFragment"
        /**
         * Arguments go through a Bundle so that onCreateView can read them back under the same
         * keys.
         */
        fun newInstance(file: String, instances: ArrayList<CloudPhone>): UploadFileFragment {
            val fragment = UploadFileFragment()
            val bundle = Bundle()
            bundle.putString("file", file)
            bundle.putParcelableArrayList("instances", instances)
            fragment.arguments = bundle
            return fragment
        }
    }
}
