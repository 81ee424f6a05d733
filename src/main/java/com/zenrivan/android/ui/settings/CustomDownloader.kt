/*
 * Wraps BaseDownloader so that download outcomes reach a single settable completion listener.
 * download hands the parent its own ProgressListener, which only logs progress and forwards
 * failure and finish events to whatever listener setOnDownloadCompletionListener has stored when
 * each event fires.
 */
package com.zenrivan.android.ui.settings

import com.xw.helper.utils.MLog
import downloader.BaseDownloader
import download.ProgressListener

/**
 * 自定义下载器
 * 继承自BaseDownloader并添加下载完成事件处理
 */
class CustomDownloader : BaseDownloader() {
    /**
     * This is null until a listener is set, and failure or finish events that arrive before then
     * are silently dropped.
     */
    private var completionListener: DownloadCompletionListener? = null

    override fun download(
        url: String,
        size: Long,
        fullName: String,
        md5: String,
        listener: ProgressListener
    ) {
        // 调用父类的下载方法，传入自己的进度监听器
        super.download(url, size, fullName, md5, object : ProgressListener {
            override fun onProcessUpdate(progress: Float) {
                MLog.d("Download progress: $progress")
            }

            override fun onFail(e: Exception) {
                // 通知完成监听器失败事件
                completionListener?.onDownloadFailed(e)
            }

            override fun onDownloadFinish(downloadedFile: String) {
                // 通知完成监听器下载完成事件
                completionListener?.onDownloadComplete(downloadedFile)
            }

        })
    }

    /**
     * 设置下载完成监听器
     */
    fun setOnDownloadCompletionListener(listener: DownloadCompletionListener) {
        this.completionListener = listener
    }
}
