/*
 * Polls a job's status every two seconds on the main looper until the job finishes, fails, or the
 * dialog is dismissed. startLoopJob stores the id and schedules the shared Runnable. Each response
 * either ends the loop through onJobStatusUpdate or onJobStatusError, or reports progress and
 * reschedules itself. onDismiss sets loopStopped and removes pending posts so no further poll is
 * scheduled.
 */
package com.zenrivan.android.ui.base

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.DialogFragment
import com.zenrivan.android.api.model.JobResult
import api.ApiClient as OwlApi

abstract class BaseJobFragment : DialogFragment() {
    companion object {
        private const val TAG = "BaseJobFragment"
    }

    private lateinit var jobId: String
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val owlApi: OwlApi by lazy { OwlApi(context) }
    private var loopStopped = false

    private val task = Runnable {
        owlApi.queryJob(jobId, object : OwlApi.ApiCallback<JobResult> {
            override fun onApiFailure(code: Int, message: String?) {
                Log.w(TAG, "onApiFailure: $code, $message")
                onJobStatusError(code, message)
            }

            override fun onApiResponse(response: JobResult?) {
                // A null response neither reports nor reschedules, so polling stops without any
                // callback to the subclass.
                response ?: return

                // 2: finished, 3: failed, anything else: keep polling
                when (response.status) {
                    2 -> onJobStatusUpdate(response)
                    3 -> onJobStatusError(-1, "")
                    else -> {
                        // A reply already in flight at dismissal lands here, because
                        // removeCallbacks only drops queued posts and cannot cancel a query that
                        // has already started.
                        if (loopStopped) return
                        onJobStatusUpdate(response)
                        startInternal()
                    }
                }
            }
        })
    }

    abstract fun onJobStatusUpdate(response: JobResult)
    abstract fun onJobStatusError(code: Int, msg: String?)

    private fun startInternal() {
        handler.postDelayed(task,  2000)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        loopStopped = true
        handler.removeCallbacks(task)
    }

    fun startLoopJob(jobId: String) {
        this.jobId = jobId
        loopStopped = false
        startInternal()
    }
}
