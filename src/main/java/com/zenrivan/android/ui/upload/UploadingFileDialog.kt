/*
 * Shows a full-screen dialog with an item's name, size and icon, and sends that item's file to the
 * server either in one request or in 10 MiB chunks, depending on uploadType. onCreate fills the
 * views and launches the upload on an IO coroutine. The upload methods block that thread and post
 * progress to tvPercent and progressBar through runOnUiThread. Once the server holds the file,
 * they ask it either to install it (fileType APP) or to push it, passing the target instance ids.
 * The dialog's isShowing flag is the shared stop signal: the cancel button dismisses the dialog,
 * and the upload code checks isShowing before sending each chunk and before each follow-up
 * request.
 */
package com.zenrivan.android.ui.upload

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import uploader.ChunkUploader
import uploader.FileUploader

import com.solbelio.android.R
import com.zenrivan.android.api.model.AsyncJobResult
import com.zenrivan.android.api.model.ChunkUploadResult
import com.zenrivan.android.api.model.MergeFileResult
import com.zenrivan.android.api.model.PushFileResult
import com.zenrivan.android.ui.install.ApkItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okio.buffer
import okio.source

import api.ApiClient as OwlApi

import util.formatFileSize

import java.io.File
import java.util.concurrent.CancellationException
import kotlin.math.min

/**
 * Each instance drives exactly one upload. uploadType selects WHOLE or CHUNK. fileType selects
 * install or push once the file is on the server. md5 is sent with the merge or the single-request
 * upload. suffix is sent only with the merge. instanceIds are the targets of the install or push.
 * The activity supplies the context for toasts and the main thread for every view update.
 */
class UploadingFileDialog(
    val activity: Activity,
    private val apkItem: ApkItem,
    private val md5: String,
    private val uploadType: Int,
    private val fileType: Int,
    private val instanceIds: List<String>,
    private val suffix: String,
    private val owlApi: OwlApi,
) : Dialog(activity, R.style.dialog_custom_full) {

    private lateinit var ivIcon: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvSize: TextView
    /**
     * These two views are public and lateinit. They are assigned in onCreate before any upload is
     * launched, so the progress listeners, which fire only during an upload, find them set.
     */
    lateinit var tvPercent: TextView
    lateinit var progressBar: ProgressBar
    /**
     * Assigned in onCreate only when uploadType is WHOLE or CHUNK. It is read by the cancel
     * listener and by the failure branches of uploadFile and uploadFileDirect.
     */
    private lateinit var uploadJob: Job

    /**
     * WHOLE and CHUNK select the launch in onCreate. For fileType, the code compares only against
     * APP, so any other value, FILE included, takes the push path after the upload.
     */
    companion object {
        const val WHOLE = 0
        const val CHUNK = 1

        const val FILE = 1
        const val APP = 2
    }

    /**
     * Sets up the views, then starts the upload last. The progress callbacks write to tvPercent
     * and progressBar, so every view field has to be assigned before the coroutine is launched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature has to be requested before setContentView adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches cannot close the dialog. The cancel button below is
        // therefore the user's only exit, and that path also calls cancelAll and cancels the job.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.uploading_file_dialog)
        ivIcon = findViewById(R.id.app_icon)
        tvName = findViewById(R.id.tv_name)
        tvSize = findViewById(R.id.tv_size)
        tvPercent = findViewById(R.id.tv_percent)
        progressBar = findViewById(R.id.progress)

        tvName.text = apkItem.name
        tvSize.text = formatFileSize(apkItem.source.length()).toString()
        // Items of type 0 carry a ready drawable. Every other type gets its icon from
        // IconHelper.setFileIcon, based on the source file.
        if (apkItem.type == 0) {
            ivIcon.setImageDrawable(apkItem.icon)
        } else {
            IconHelper.setFileIcon(ivIcon, apkItem.source)
        }
        // Order matters here: cancelAll goes to owlApi first, then the job is cancelled, then
        // dismiss clears isShowing, which is the flag the blocking upload code actually checks.
        // The listener can fire only after onCreate returns, so for WHOLE and CHUNK uploads
        // uploadJob is already assigned by then.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            owlApi.cancelAll()
            uploadJob.cancel(CancellationException("exit"))
            dismiss()
        }

        // A new CoroutineScope on Dispatchers.IO keeps the blocking file reads and network calls
        // off the main thread. The scope is not tied to the dialog, so the job runs until the
        // upload method returns. An uploadType other than WHOLE or CHUNK launches nothing.
        if (uploadType == WHOLE) {
            uploadJob = CoroutineScope(Dispatchers.IO).launch {
                uploadFileDirect(md5)
            }
        } else if (uploadType == CHUNK) {
            // The chunked path uses the loop in uploadFile, not uploadFileRecursion. apkItem.name
            // becomes the file name sent with the merge request.
            uploadJob = CoroutineScope(Dispatchers.IO).launch {
                uploadFile(md5, apkItem.name, apkItem.source)
            }
        }
    }

    /**
     * The chunked upload is a plain blocking function with no suspension points, so cancelling
     * uploadJob does not interrupt it. The loop stops through a return, which happens when
     * isShowing is false at the top of a chunk or before the merge, or after a failed chunk.
     */
    private fun uploadFile(md5: String, fileName: String, file: File) {
        // The same id is sent with every chunk and with the merge request, which ties them to one
        // upload. Its value comes from the clock when the upload starts.
        val uploadId = System.currentTimeMillis().toString()
        // Read once, only to count chunks. The end of each chunk and the progress percent call
        // file.length() again.
        var size = file.length()
        // Each chunk is 10 MiB. A whole chunk is read into memory before it is sent.
        val chunkSize = 10 * 1024 * 1024L
        // This is ceiling division. Example: a 25 MiB file gives (25 + 10 - 1) / 10 = 3 chunks,
        // covering 0–10, 10–20 and 20–25 MiB. An empty file gives 0 chunks and ends the upload
        // as a failure.
        val chunks = (size + chunkSize - 1) / chunkSize
        if (chunks == 0L) {
            activity.runOnUiThread {
                Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show()
                dismiss()
            }
            return
        }
        // i runs from 0 to chunks - 1 as a Long. The server receives it as an Int chunk index
        // through i.toInt().
        for (i in 0 until chunks) {
            // start is i times 10 MiB, and end is capped at the file length, so only the last
            // chunk can be shorter. Example: for a 25 MiB file and i = 2, start is 20 MiB and end
            // is min(25, 30) = 25 MiB, giving a 5 MiB chunk.
            val start = i * chunkSize
            var end = min(file.length(), start + chunkSize)
            try {
                // Each chunk opens a new source, skips start bytes from the beginning of the file
                // and reads exactly end - start bytes. use closes the source afterwards. Okio
                // throws EOFException if fewer bytes remain, for example when the file shrank
                // after its length was read. The catch below turns that into the failure toast.
                val byteArray = file.source().buffer().use { input ->
                    input.skip(start) // seek
                    input.readByteArray(end - start)
                }
                // Debug log of the chunk's byte range. size should equal end - start.
                Log.d("sam.lee", "start:$start, end:$end, size:${byteArray.size}")

                // If the dialog was dismissed, by the cancel button or by an earlier failure, this
                // chunk is never sent and the matching else branch returns.
                if (isShowing) {
                    // uploadChunk hands back the response directly, so the loop waits for each
                    // chunk to finish before reading the next one. The listener reports progress
                    // while the chunk is being sent.
                    val response = owlApi.uploadChunk(
                        uploadId,
                        i.toInt(),
                        byteArray,
                        object : ChunkUploader.ProgressListener {
                            override fun onProgressUpdate(progress: Long) {
                                // The formula treats progress as the bytes of this chunk already
                                // sent and adds the bytes of all earlier chunks. Example: a 25 MiB
                                // file with i = 1 and progress of 5 MiB gives (10 + 5) * 100 / 25
                                // = 60. The view writes are posted because views may be touched
                                // only on the main thread.
                                val percent = (i * chunkSize + progress) * 100 / file.length()
                                activity.runOnUiThread {
                                    tvPercent.text = "$percent%"
                                    progressBar.progress = percent.toInt()
                                }
                            }
                        }
                    )
                    Log.d(
                        "sam.lee",
                        "response:${response.code()},${response.message()},${(response.body() as? ChunkUploadResult)?.code},${(response.body() as? ChunkUploadResult)?.msg}"
                    )
                    // result is true in just one case: the last chunk, with HTTP 200 and a
                    // ChunkUploadResult code of 0. Only that case requests the merge. A successful
                    // middle chunk leaves result false, drops into the else branch below and lets
                    // the loop continue.
                    val result = response.code() == 200 && i == chunks - 1 && (response.body() as? ChunkUploadResult)?.code == 0
                    Log.d("sam.lee", "result:$result")
                    if (result) {
                        // Checked again before merging. If the dialog was dismissed while the last
                        // chunk was sending, no merge is requested and the method returns.
                        if (isShowing) {
                            // The merge gets the same uploadId as the chunks, plus fileType,
                            // suffix, fileName and md5. Its outcome arrives through the callback.
                            // On success, the callback passes result.data.resultId on to the
                            // install or push step.
                            owlApi.mergeChunks(
                                fileType,
                                uploadId,
                                suffix,
                                fileName,
                                md5,
                                object : OwlApi.ApiCallback<MergeFileResult> {
                                    // A failed merge request ends the upload: a toast with the
                                    // server message, then a dismiss, both on the main thread.
                                    override fun onApiFailure(code: Int, msg: String) {
                                        Log.e("sam.lee", "merge chunk fail:$code,$msg")
                                        activity.runOnUiThread {
                                            Toast.makeText(
                                                activity,
                                                "上传失败：$msg",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            dismiss()
                                        }
                                    }

                                    // There are three outcomes. A null result or a nonzero code
                                    // shows the generic failure toast and dismisses. Code 0 moves
                                    // on to the install or push step.
                                    override fun onApiResponse(result: MergeFileResult?) {
                                        if (result != null) {
                                            Log.e("sam.lee", "merge chunk result:${result.code}")
                                            if (result.code == 0) {
                                                Log.e("sam.lee", "merge chunk success")
                                                // APP files are installed on the listed instances
                                                // using the numeric resultId. Every other fileType
                                                // is pushed instead.
                                                if (fileType == APP) {
                                                    // Skipped if the dialog was dismissed during the
                                                    // merge. In that case nothing further is requested.
                                                    if (isShowing) {
                                                        // installApk takes the instanceIds list and the
                                                        // numeric resultId from the merge. Its answer
                                                        // arrives through the callback below.
                                                        owlApi.installApk(
                                                            instanceIds,
                                                            result.data.resultId,
                                                            object :
                                                                OwlApi.ApiCallback<AsyncJobResult> {
                                                                // A failed install request shows the server message
                                                                // in a toast and dismisses on the main thread.
                                                                override fun onApiFailure(
                                                                    code: Int, msg: String
                                                                ) {
                                                                    Log.e(
                                                                        "sam.lee",
                                                                        "install fail: $code, $msg"
                                                                    )
                                                                    activity.runOnUiThread {
                                                                        Toast.makeText(
                                                                            activity,
                                                                            "上传失败：$msg",
                                                                            Toast.LENGTH_SHORT
                                                                        ).show()
                                                                        dismiss()
                                                                    }
                                                                }

                                                                // Code 0 shows the success toast. A nonzero code
                                                                // shows the failure toast with the server's msg. A
                                                                // null result shows the generic failure toast. Every
                                                                // one of these is followed by the dismiss at the
                                                                // end.
                                                                override fun onApiResponse(result: AsyncJobResult?) {
                                                                    if (result != null) {
                                                                        if (result.code == 0) {
                                                                            Log.e(
                                                                                "sam.lee",
                                                                                "install success"
                                                                            )
                                                                            activity.runOnUiThread {
                                                                                Toast.makeText(
                                                                                    activity,
                                                                                    "已上传",
                                                                                    Toast.LENGTH_SHORT
                                                                                ).show()
                                                                            }
                                                                        } else {
                                                                            Log.e(
                                                                                "sam.lee",
                                                                                "install fail: ${result.code}, ${result.msg}"
                                                                            )
                                                                            activity.runOnUiThread {
                                                                                Toast.makeText(
                                                                                    activity,
                                                                                    "上传失败：${result.msg}",
                                                                                    Toast.LENGTH_SHORT
                                                                                ).show()
                                                                            }
                                                                        }
                                                                    } else {
                                                                        activity.runOnUiThread {
                                                                            Toast.makeText(
                                                                                activity,
                                                                                "上传失败",
                                                                                Toast.LENGTH_SHORT
                                                                            ).show()
                                                                        }
                                                                        Log.e("sam.lee", "install fail")
                                                                    }
                                                                    // Runs after all three outcomes, so the dialog
                                                                    // closes once the install answer arrives, whether it
                                                                    // succeeded or not.
                                                                    dismiss()
                                                                }
                                                            })
                                                    }
                                                } else {
                                                    if (isShowing) {
                                                        // Joins instanceIds with commas and no trailing
                                                        // comma. Example: [a, b, c] gives a,b,c, and a
                                                        // single id comes out alone.
                                                        val instance = StringBuilder()
                                                        instanceIds.forEachIndexed { index, s ->
                                                            instance.append(s)
                                                            if (index != instanceIds.size - 1) {
                                                                instance.append(",")
                                                            }
                                                        }
                                                        // pushFile takes the resultId as a string plus the
                                                        // joined instance list, whereas installApk takes the
                                                        // list itself and the numeric id.
                                                        owlApi.pushFile(
                                                            result.data.resultId.toString(),
                                                            instance.toString(),
                                                            object :
                                                                OwlApi.ApiCallback<PushFileResult> {
                                                                // A failed push request shows the server message in
                                                                // a toast and dismisses on the main thread.
                                                                override fun onApiFailure(
                                                                    code: Int, msg: String
                                                                ) {
                                                                    Log.e(
                                                                        "sam.lee",
                                                                        "install fail: $code, $msg"
                                                                    )
                                                                    activity.runOnUiThread {
                                                                        Toast.makeText(
                                                                            activity,
                                                                            "上传失败：$msg",
                                                                            Toast.LENGTH_SHORT
                                                                        ).show()
                                                                        dismiss()
                                                                    }
                                                                }

                                                                // Handles the same three outcomes as the install
                                                                // callback, with the same toasts, followed by a
                                                                // single dismiss.
                                                                override fun onApiResponse(result: PushFileResult?) {
                                                                    if (result != null) {
                                                                        if (result.code == 0) {
                                                                            Log.e(
                                                                                "sam.lee",
                                                                                "install success"
                                                                            )
                                                                            activity.runOnUiThread {
                                                                                Toast.makeText(
                                                                                    activity,
                                                                                    "已上传",
                                                                                    Toast.LENGTH_SHORT
                                                                                ).show()
                                                                            }
                                                                        } else {
                                                                            Log.e(
                                                                                "sam.lee",
                                                                                "install fail: ${result.code}, ${result.msg}"
                                                                            )
                                                                            activity.runOnUiThread {
                                                                                Toast.makeText(
                                                                                    activity,
                                                                                    "上传失败：${result.msg}",
                                                                                    Toast.LENGTH_SHORT
                                                                                ).show()
                                                                            }
                                                                        }
                                                                    } else {
                                                                        activity.runOnUiThread {
                                                                            Toast.makeText(
                                                                                activity,
                                                                                "上传失败",
                                                                                Toast.LENGTH_SHORT
                                                                            ).show()
                                                                        }
                                                                        Log.e("sam.lee", "install fail")
                                                                    }
                                                                    dismiss()
                                                                }
                                                            })
                                                    }
                                                }
                                            } else {
                                                // The merge answered with a nonzero code.
                                                Log.e("sam.lee", "merge chunk fail")
                                                activity.runOnUiThread {
                                                    Toast.makeText(
                                                        activity,
                                                        "上传失败",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                    dismiss()
                                                }
                                            }
                                        } else {
                                            // The merge callback delivered a null result.
                                            Log.e("sam.lee", "merge chunk fail")
                                            activity.runOnUiThread {
                                                Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT)
                                                    .show()
                                                dismiss()
                                            }
                                        }
                                    }
                                })
                        } else {
                            // The dialog was already dismissed, so the method leaves without
                            // merging.
                            return
                        }
                    } else {
                        // This branch is reached on a failed response, or after a middle chunk
                        // that succeeded; only a real failure acts. Cancelling the job does not
                        // stop this blocking loop, so the loop returns here directly.
                        if (response.code() != 200 || (response.body() as? ChunkUploadResult)?.code != 0) {
                            uploadJob.cancel(CancellationException("exit"))
                            // The failure toast and the dismiss are posted together. The dismiss
                            // also makes any later isShowing check false.
                            activity.runOnUiThread {
                                Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show()
                                dismiss()
                            }
                            return
                        }
                    }
                } else {
                    // The dialog was dismissed before this chunk was sent. The loop stops without
                    // a toast, because the cancel path or an earlier failure has already closed
                    // the dialog.
                    return
                }
            } catch (e: Exception) {
                Log.e("sam.lee", "upload fail ${e.message}")
                activity.runOnUiThread {
                    Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                return
            }
        }
        // The loop finishes normally only after the last chunk succeeded and the merge was
        // requested. The merge, install and push outcomes are reported by their callbacks.
        Log.d("sam.lee", "upload finish")
    }

    /**
     * Uploads the file by recursion instead of a loop. It sends chunk index, and on success either
     * calls itself for index + 1 while the dialog is showing or, after the last chunk, requests
     * the merge. Callers start with index 0, chunks of at least 1 and one uploadId for the whole
     * file. A non-success response ends the chain with no merge, toast or dismiss. Exceptions are
     * not caught here, and each chunk adds a stack frame.
     */
    private fun uploadFileRecursion(
        md5: String,
        fileName: String,
        file: File,
        uploadId: String,
        index: Int,
        chunks: Int
    ) {
        val chunkSize = 10 * 1024 * 1024L
        // Uses the same range math as the loop. Example: index 1 of a 25 MiB file covers 10 MiB to
        // 20 MiB.
        val start = index * chunkSize
        var end = min(file.length(), start + chunkSize)
        // A new source is opened for each call and positioned by skipping start bytes.
        // readByteArray throws EOFException if fewer than end - start bytes remain.
        val input =
            file.source().buffer()
        input.skip(start) // seek
        val byteArray = input.readByteArray(end - start)
        val response = owlApi.uploadChunk(
            uploadId,
            index,
            byteArray,
            object : ChunkUploader.ProgressListener {
                override fun onProgressUpdate(progress: Long) {
                    // Same formula as in uploadFile: the bytes of earlier chunks plus this chunk's
                    // sent bytes, times 100, over the file length.
                    val percent = (index * chunkSize + progress) * 100 / file.length()
                    activity.runOnUiThread {
                        tvPercent.text = "$percent%"
                        progressBar.progress = percent.toInt()
                    }
                }
            }
        )
        Log.d(
            "sam.lee",
            "response:${response.code()},${response.message()},${(response.body() as? ChunkUploadResult)?.code},${(response.body() as? ChunkUploadResult)?.msg}"
        )
        // A chunk succeeds only with HTTP 200 and a ChunkUploadResult code of 0. The merge is
        // requested only after the chunk with index chunks - 1 succeeds.
        if (response.code() == 200 && (response.body() as? ChunkUploadResult)?.code == 0) {
            if (index < chunks - 1) {
                // Stops quietly once the dialog is dismissed, and no merge is requested.
                if (isShowing) {
                    uploadFileRecursion(md5, fileName, file, uploadId, index + 1, chunks)
                }
            } else {
                // The merge request and the install or push that follows handle their results the
                // same way as in uploadFile.
                owlApi.mergeChunks(
                    fileType,
                    uploadId,
                    suffix,
                    fileName,
                    md5,
                    object : OwlApi.ApiCallback<MergeFileResult> {
                        override fun onApiFailure(code: Int, msg: String) {
                            Log.e("sam.lee", "merge chunk fail:$code,$msg")
                            activity.runOnUiThread {
                                Toast.makeText(activity, "上传失败：$msg", Toast.LENGTH_SHORT).show()
                                dismiss()
                            }
                        }

                        // A null result or a nonzero code shows the generic failure toast and
                        // dismisses. Code 0 continues to the install or push step.
                        override fun onApiResponse(result: MergeFileResult?) {
                            if (result != null) {
                                Log.e("sam.lee", "merge chunk result:${result.code}")
                                if (result.code == 0) {
                                    Log.e("sam.lee", "merge chunk success")
                                    if (fileType == APP) {
                                        if (isShowing) {
                                            owlApi.installApk(
                                                instanceIds,
                                                result.data.resultId,
                                                object : OwlApi.ApiCallback<AsyncJobResult> {
                                                    override fun onApiFailure(
                                                        code: Int,
                                                        msg: String
                                                    ) {
                                                        Log.e("sam.lee", "install fail: $code, $msg")
                                                        activity.runOnUiThread {
                                                            Toast.makeText(
                                                                activity,
                                                                "上传失败：$msg",
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                            dismiss()
                                                        }
                                                    }

                                                    override fun onApiResponse(
                                                        result: AsyncJobResult?
                                                    ) {
                                                        if (result != null) {
                                                            if (result.code == 0) {
                                                                Log.e(
                                                                    "sam.lee",
                                                                    "install success"
                                                                )
                                                                activity.runOnUiThread {
                                                                    Toast.makeText(
                                                                        activity,
                                                                        "已上传",
                                                                        Toast.LENGTH_SHORT
                                                                    ).show()
                                                                }
                                                            } else {
                                                                Log.e(
                                                                    "sam.lee",
                                                                    "install fail: ${result.code}, ${result.msg}"
                                                                )
                                                                activity.runOnUiThread {
                                                                    Toast.makeText(
                                                                        activity,
                                                                        "上传失败：${result.msg}",
                                                                        Toast.LENGTH_SHORT
                                                                    ).show()
                                                                }
                                                            }
                                                        } else {
                                                            activity.runOnUiThread {
                                                                Toast.makeText(
                                                                    activity,
                                                                    "上传失败",
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                            }
                                                            Log.e("sam.lee", "install fail")
                                                        }
                                                        dismiss()
                                                    }
                                                })
                                        }
                                    } else {
                                        if (isShowing) {
                                            // Joins instanceIds with commas, as in uploadFile.
                                            val instance = StringBuilder()
                                            instanceIds.forEachIndexed { index, s ->
                                                instance.append(s)
                                                if (index != instanceIds.size - 1) {
                                                    instance.append(",")
                                                }
                                            }
                                            owlApi.pushFile(
                                                result.data.resultId.toString(),
                                                instance.toString(),
                                                object : OwlApi.ApiCallback<PushFileResult> {
                                                    override fun onApiFailure(code: Int, msg: String) {
                                                        Log.e(
                                                            "sam.lee",
                                                            "install fail: $code, $msg"
                                                        )
                                                        activity.runOnUiThread {
                                                            Toast.makeText(
                                                                activity,
                                                                "上传失败：$msg",
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                            dismiss()
                                                        }
                                                    }

                                                    override fun onApiResponse(result: PushFileResult?) {
                                                        if (result != null) {
                                                            if (result.code == 0) {
                                                                Log.e(
                                                                    "sam.lee",
                                                                    "install success"
                                                                )
                                                                activity.runOnUiThread {
                                                                    Toast.makeText(
                                                                        activity,
                                                                        "已上传",
                                                                        Toast.LENGTH_SHORT
                                                                    ).show()
                                                                }
                                                            } else {
                                                                Log.e(
                                                                    "sam.lee",
                                                                    "install fail: ${result.code}, ${result.msg}"
                                                                )
                                                                activity.runOnUiThread {
                                                                    Toast.makeText(
                                                                        activity,
                                                                        "上传失败：${result.msg}",
                                                                        Toast.LENGTH_SHORT
                                                                    ).show()
                                                                }
                                                            }
                                                        } else {
                                                            activity.runOnUiThread {
                                                                Toast.makeText(
                                                                    activity,
                                                                    "上传失败",
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                            }
                                                            Log.e("sam.lee", "install fail")
                                                        }
                                                        dismiss()
                                                    }
                                                })
                                        }
                                    }
                                } else {
                                    Log.e("sam.lee", "merge chunk fail")
                                    activity.runOnUiThread {
                                        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show()
                                        dismiss()
                                    }
                                }
                            } else {
                                Log.e("sam.lee", "merge chunk fail")
                                activity.runOnUiThread {
                                    Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show()
                                    dismiss()
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Sends the whole file in one request. The upload response itself carries a MergeFileResult,
     * so there is no separate merge step, and on success its resultId goes straight to the install
     * or push step. Progress arrives as an integer percent and is shown unchanged.
     */
    private fun uploadFileDirect(md5: String) {
        // Does nothing if the dialog is no longer showing when the coroutine starts running.
        if (isShowing) {
            try {
                Log.d("sam.lee", "uploadFileDirect")
                // uploadFile hands back the response when the request finishes. md5 and fileType
                // are sent along with apkItem.source.
                val response = owlApi.uploadFile(md5, fileType, apkItem.source,
                    object : FileUploader.ProgressListener {
                        override fun onProgressUpdate(progress: Int) {
                            activity.runOnUiThread {
                                tvPercent.text = "$progress%"
                                progressBar.progress = progress
                            }
                        }
                    })
                // Success needs HTTP 200 and a body that is a MergeFileResult with code 0. Any
                // other outcome counts as failure, including a body of another type.
                val result = response.code() == 200 && (response.body() as? MergeFileResult)?.code == 0
                Log.d("sam.lee", "result:$result")
                if (result) {
                    Log.e("sam.lee", "upload success")
                    if (fileType == APP) {
                        // result already showed that the body is a MergeFileResult, so the -1
                        // fallback applies only when its data or resultId is null. The install
                        // targets the ids in instanceIds.
                        owlApi.installApk(
                            instanceIds,
                            (response.body() as? MergeFileResult)?.data?.resultId ?: -1L,
                            object : OwlApi.ApiCallback<AsyncJobResult> {
                                // A failed install request shows the server message in a toast and
                                // dismisses on the main thread.
                                override fun onApiFailure(code: Int, msg: String) {
                                    Log.e("sam.lee", "install fail: $code, $msg")
                                    activity.runOnUiThread {
                                        Toast.makeText(activity, "上传失败：$msg", Toast.LENGTH_SHORT)
                                            .show()
                                        dismiss()
                                    }
                                }

                                // Code 0 shows the success toast, a nonzero code shows the
                                // server's msg, and null shows the generic failure toast. The
                                // dismiss follows each outcome.
                                override fun onApiResponse(result: AsyncJobResult?) {
                                    if (result != null) {
                                        if (result.code == 0) {
                                            Log.e("sam.lee", "install success")
                                            activity.runOnUiThread {
                                                Toast.makeText(
                                                    activity,
                                                    "已上传",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        } else {
                                            Log.e("sam.lee", "install fail: ${result.code}, ${result.msg}")
                                            activity.runOnUiThread {
                                                Toast.makeText(
                                                    activity,
                                                    "上传失败：${result.msg}",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    } else {
                                        activity.runOnUiThread {
                                            Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT)
                                                .show()
                                        }
                                        Log.e("sam.lee", "install fail")
                                    }
                                    dismiss()
                                }
                            })
                    } else {
                        // Checked again before pushing, since the user may have cancelled while
                        // the file was uploading. A dismissed dialog skips the push.
                        if (isShowing) {
                            val instance = StringBuilder()
                            instanceIds.forEachIndexed { index, s ->
                                instance.append(s)
                                if (index != instanceIds.size - 1) {
                                    instance.append(",")
                                }
                            }
                            // The empty-string fallback is used only when data or resultId is
                            // null.
                            owlApi.pushFile(
                                (response.body() as? MergeFileResult)?.data?.resultId?.toString() ?: "",
                                instance.toString(),
                                object : OwlApi.ApiCallback<PushFileResult> {
                                    // A failed push request shows the server message in a toast
                                    // and dismisses on the main thread.
                                    override fun onApiFailure(code: Int, msg: String) {
                                        Log.e("sam.lee", "push file fail: $code, $msg")
                                        activity.runOnUiThread {
                                            Toast.makeText(
                                                activity, "上传失败：$msg",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            dismiss()
                                        }
                                    }

                                    // Handles the same three outcomes as the install callback,
                                    // followed by a single dismiss.
                                    override fun onApiResponse(result: PushFileResult?) {
                                        if (result != null) {
                                            if (result.code == 0) {
                                                Log.e("sam.lee", "push file success")
                                                activity.runOnUiThread {
                                                    Toast.makeText(
                                                        activity, "已上传",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            } else {
                                                Log.e(
                                                    "sam.lee",
                                                    "push file fail: ${result.code}, ${result.msg}"
                                                )
                                                activity.runOnUiThread {
                                                    Toast.makeText(
                                                        activity, "上传失败：${result.msg}",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        } else {
                                            activity.runOnUiThread {
                                                Toast.makeText(
                                                    activity, "上传失败",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                            Log.e("sam.lee", "push file fail")
                                        }
                                        dismiss()
                                    }
                                })
                        }
                    }
                } else {
                    // result is false in this branch, so this test always holds. Every non-success
                    // response therefore reaches the failure toast and the dismiss.
                    if (response.code() != 200 || (response.body() as? MergeFileResult)?.code != 0) {
                        // Marks the job as cancelled. Nothing follows in this branch, so the
                        // method then ends by itself.
                        uploadJob.cancel(CancellationException("exit"))
                        activity.runOnUiThread {
                            Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show()
                            dismiss()
                        }
                    }
                }
            } catch (e: Exception) {
                // Network and file errors from the request end the upload with the generic failure
                // toast and a dismiss.
                Log.e("sam.lee", "upload fail ${e.message}")
                activity.runOnUiThread {
                    Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            }
        }
    }
}
