/*
 * Shows a dialog fragment that uploads a local APK and asks the server to install it on a set of
 * cloud phones, then follows the resulting install job. Pressing upload computes the file's MD5 on
 * a background task and asks the server whether that MD5 is already known. The full file is
 * uploaded only when it is not known. An install request is then sent for every phone's instance
 * id, and polling starts for the first returned job. The MD5, upload and install callbacks return
 * early once cancelUpload has set isCancelled, so late responses leave the views alone. The file
 * path and phone list come from the arguments bundle that newInstance builds.
 */
package com.zenrivan.android.ui.install

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.zenrivan.android.api.model.ApkFileItem
import com.zenrivan.android.api.model.AsyncJobItem
import com.zenrivan.android.api.model.AsyncJobResult
import com.zenrivan.android.api.model.JobResult
import com.zenrivan.android.api.model.UploadApkMd5Result
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseJobFragment
import com.zenrivan.android.ui.upload.IconHelper

import java.io.File
import java.io.FileInputStream

import databinding.InstallApkBinding

import retrofit2.Call

import api.ApiClient as OwlApi

import progress.ProgressRequestBody.ProgressListener as ProgressCallback

import task.BackgroundTask

import app.core.AppUtils

class InstallApkDialog : BaseJobFragment() {

    private var _binding: InstallApkBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView has assigned it.
     */
    private val binding get() = _binding!!

    interface InstallApkDialogListener{
        fun onInstallDialogDismissed()
    }
    /**
     * This listener is set only by newInstance and is not stored in the arguments bundle.
     */
    private var installApkDialogListener:InstallApkDialogListener?=null
    private lateinit var owlApi: OwlApi
    /**
     * The three in-flight calls are kept so that cancelUpload can cancel whichever of them is
     * still running.
     */
    private var uploadMd5Call: Call<*>? = null
    private var uploadCall: Call<*>? = null
    private var installCall: Call<*>? = null
    private var uploadFile: String? = null
    private var cloudPhones: ArrayList<CloudPhone>?=null
    /**
     * Set only by cancelUpload and never reset, so a dismissed dialog ignores every later network
     * result.
     */
    private var isCancelled=false
    /**
     * This runs from the done button and from onDestroy. It cancels all three requests, tells the
     * listener, and drops the phone list. It then dismisses with state loss allowed, so it still
     * works after the activity has saved its state.
     */
    private fun cancelUpload(){
        isCancelled=true
        binding.hintText.visibility=View.GONE
        uploadMd5Call?.cancel()
        uploadCall?.cancel()
        installCall?.cancel()
        installApkDialogListener?.onInstallDialogDismissed()
        cloudPhones=null
        dismissAllowingStateLoss()
    }
    private fun doInstall(result: ApkFileItem) {
        if(isCancelled) return
        binding.progressBar.isIndeterminate = true
        binding.doneButton.text = "完成"
        // Phones whose instanceId is null are skipped, so three phones with one null id give a
        // two-element list. If the list is empty, no request is sent and the bar stays
        // indeterminate.
        val instanceIds = cloudPhones?.mapNotNull { it.instanceId?.toLong() } ?: emptyList()
        if (instanceIds.isNotEmpty()) {
            installCall = owlApi.installApk(
                instanceIds,
                result.resultId.toLong(),
                object : OwlApi.ApiCallback<AsyncJobResult> {
                    override fun onApiFailure(errorCode: Int, message: String?) {
                        if(isCancelled) return
                        Toast.makeText(context, "安装失败：$errorCode", Toast.LENGTH_SHORT).show()
                        Log.w(TAG, "onApiFailure: $errorCode $message")
                    }

                    override fun onApiResponse(result: AsyncJobResult?) {
                        if(isCancelled) return
                        Toast.makeText(context, "安装请求成功，请稍候到云手机查看", Toast.LENGTH_SHORT).show()
                        // Only jobs[0] is polled, even when several phones were targeted.
                        startLoopJob(result!!.data.jobs[0].jobId)
                    }
                })
        }
    }


    /**
     * Upload progress drives the bar with animation; unlike the other callbacks, this one does not
     * check isCancelled.
     */
    private val progressCallback = ProgressCallback { progress ->
        binding.progressBar.setProgress(progress, true)
    }
    /**
     * On failure, the upload button is re-enabled so the user can retry. On a response, a null
     * result counts as a failure and anything else starts the install. The button is hidden either
     * way.
     */
    private val uploadCallback = object : OwlApi.ApiCallback<ApkFileItem> {
        override fun onApiFailure(errorCode: Int, msg: String) {
            if(isCancelled) return
            binding.statusText.setText("上传失败:$errorCode,$msg")
            Log.i(TAG, "upload onApiFailure: $errorCode $msg")
            binding.uploadButton.isEnabled = true
        }

        override fun onApiResponse(result: ApkFileItem?) {
            if(isCancelled) return
            if (null == result) {
                binding.statusText.setText("上传失败")
            } else {
                binding.statusText.text = "准备安装"
                doInstall(result)
            }
            binding.uploadButton.visibility = View.GONE
        }
    }

    /**
     * The MD5 is checked first so that the server can skip uploading a file it already holds.
     */
    private fun doUpload(md5:String){
        if(isCancelled) return
        binding.statusText.text = "检查文件"
        uploadMd5Call = owlApi.uploadApkMd5(md5,object : OwlApi.ApiCallback<ApkFileItem>{
            override fun onApiFailure(errorCode: Int, msg: String) {
                if(isCancelled) return
                binding.statusText.setText("检查失败")
                binding.uploadButton.isEnabled = true
                Log.i(TAG, "uploadMd5 onApiFailure: $errorCode $msg")
            }

            override fun onApiResponse(result: ApkFileItem?) {
                if(isCancelled) return
                binding.uploadButton.isEnabled = false
                // A missing result or a resultId of 0 or less means the server lacks this file.
                // The whole file is then uploaded under the same MD5.
                if (null == result || result.resultId <= 0) {
                    binding.hintText.visibility=View.VISIBLE
                    binding.hintText.setText("上传过程中取消则不再上传")
                    binding.statusText.setText("上传中")
                    uploadCall = owlApi.uploadApk(md5,File(uploadFile!!), uploadCallback, progressCallback)
                } else {
                    binding.statusText.setText("准备安装")
                    binding.hintText.setText(" ")
                    doInstall(result)
                }
            }

        })

    }

    /**
     * BackgroundTask runs three stages: it shows the loading dialog, computes the MD5 off the main
     * thread, then handles the result and hides the loading dialog.
     */
    private fun startUpload(){
        binding.uploadButton.isEnabled = false
        val backgroundTask=BackgroundTask<String,Throwable>()
        backgroundTask.setTasks({
            backgroundTask.showLoading("加载中",requireActivity())
        },{
            try{
                val md5Str =AppUtils.getFileMd5(uploadFile!!)
                // Opening and closing a stream only checks that the file can be opened; md5Str is
                // returned unchanged.
                FileInputStream(File(uploadFile!!)).use {
                    md5Str
                }
            }catch (ex:Exception){
                // After a cancel, a read error becomes an empty string, which the result stage
                // reports as an unreadable file.
                if(isCancelled) return@setTasks ""
                throw ex
            }
        },{result,error->
            if(TextUtils.isEmpty(result)){
                Toast.makeText(context,"无法读取文件",Toast.LENGTH_SHORT).show()
                backgroundTask.dismissLoading()
                binding.uploadButton.isEnabled = true
            } else{
                doUpload(result!!)
                backgroundTask.dismissLoading()
            }

        })
        backgroundTask.start()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InstallApkBinding.inflate(inflater)
        uploadFile=arguments?.getString("file")
        // The list is filled only while still null. onViewCreated repeats this check, so the
        // bundle is read at most once once it has succeeded.
        if(null==cloudPhones)cloudPhones=arguments?.getParcelableArrayList("instances")
        // This zero placeholder is replaced by the real count in onViewCreated.
        binding.phoneCountText.text="安装到 0 台云手机"
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelUpload()
    }
    override fun onJobStatusError(errCode: Int, errMsg: String?) {
        Log.e(TAG, "onJobStatusError: $errCode, $errMsg")
        binding.statusText.text = "安装失败"
    }

    override fun onJobStatusUpdate(jobResult: JobResult) {
        // Status codes map as follows: 1 is running, 2 is success, 3 is failure, and any other
        // value is waiting.
        val msg = when(jobResult.status) {
            1 -> "安装执行中\n该过程所需时间过长，您可以点击完成退出当前界面等待系统自动安装成功"
            2 -> "安装成功"
            3 -> "安装失败"
            else -> "安装等待中"
        }
        binding.statusText.text = msg
        binding.hintText.text=" "
        // Statuses 2 and 3 end the indeterminate animation, but only 2 fills the bar to 100.
        if(jobResult.status >1){
            binding.progressBar.isIndeterminate=false
        }
        if(jobResult.status==2){
            binding.progressBar.setProgress(100,true)
        }
        Log.i(TAG, "onJobStatusUpdate: $jobResult")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client is created here, which is why owlApi is lateinit. Uploads can only start
        // later, from the button.
        owlApi= OwlApi(context)

        uploadFile?.let {
            IconHelper.setFileIcon(binding.apkIcon,File(it))
        }
        if(null==cloudPhones)cloudPhones=arguments?.getParcelableArrayList("instances")
        binding.phoneCountText.text="安装到${this.cloudPhones?.size?:0}台云手机"
        binding.doneButton.setOnClickListener {
            cancelUpload()
        }
        binding.uploadButton.setOnClickListener {
            startUpload()
        }
    }

    companion object {
        private const val TAG = "UploadFileFragment"
        fun newInstance(file: String, instances: ArrayList<CloudPhone>, listener: InstallApkDialogListener? = null):InstallApkDialog {
            val fragment = InstallApkDialog()
            val args = Bundle()
            args.putString("file", file)
            args.putParcelableArrayList("instances", instances)
            fragment.arguments = args
            fragment.installApkDialogListener= listener
            return fragment
        }
    }

}
