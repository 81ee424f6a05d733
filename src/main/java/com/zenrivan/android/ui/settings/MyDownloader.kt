/*
 * Downloads an APK over HTTP GET on a background thread into the app's private Download folder,
 * reporting progress and the result through a DownloadListener. The class is a single shared
 * instance. download() stores the listener and expected MD5, then builds a DownloadThread wrapped
 * in a DownloadTask, which cancel() and stop() use to flag and interrupt the thread. The thread
 * copies the stream in 4 KB chunks and posts throttled progress updates to the main looper. When
 * the copy ends it reports exactly one outcome: cancelled, MD5 mismatch or finished.
 */
package com.zenrivan.android.ui.settings

import download.Downloader
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import com.xw.helper.utils.MLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import download.DownloadListener

class MyDownloader private constructor(private val context: Context) : Downloader {

    private var downloadTask: DownloadTask? = null
    private var isDownloadCancelled = false
    private var isDownloading = false
    var downloadListener: DownloadListener? = null
    private var progressBar: ProgressBar? = null
    /**
     * Copied into each new DownloadThread when it is built, so download() must set it before
     * creating the thread; a blank value turns the check off.
     */
    private var pendingApkMd5: String = ""

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    /**
     * The flag is volatile so the copy loop, running on another thread, sees a cancel at once;
     * interrupt() also sets the interrupted state that the loop checks.
     */
    inner class DownloadTask(private val downloadThread: DownloadThread) {
        @Volatile
        private var isCancelled = false

        fun cancel() {
            isCancelled = true
            downloadThread.interrupt()
        }

        fun isDownloadCancelled(): Boolean {
            return isCancelled
        }
    }

    inner class DownloadThread(
        private val url: String,
        private val targetSize: Long,
        private val apkFullName: String
    ) : Thread() {
        // 上次更新进度的时间，初始值为0
        private var lastUpdateTime: Long = 0
        
        // 设置一个最小更新间隔，避免UI更新过于频繁
        private val MIN_UPDATE_INTERVAL = 100L

        /**
         * Captured when the thread is built, so a later download() call that changes pendingApkMd5
         * does not alter this thread's check.
         */
        private val expectedMd5: String = pendingApkMd5

        @Throws(IOException::class)
        private fun md5Of(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buf = ByteArray(4096)
                var n: Int
                while (input.read(buf).also { n = it } != -1) {
                    digest.update(buf, 0, n)
                }
            }
            // Each digest byte becomes two lowercase hex digits, for example 0x0A gives "0a", so
            // the 16-byte MD5 yields a 32-character string.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        @Throws(IOException::class)
        private fun downloadApk() {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val buffer = ByteArray(4096)
                // Old files in the folder are deleted before writing, so only the newest download
                // is kept there.
                val saveDir = File(context.filesDir, "Download").apply {
                    if (!exists()) mkdirs()
                    else listFiles()?.forEach { it?.delete() } // 清空旧文件
                }

                val file = File(saveDir, apkFullName)
                val fos = FileOutputStream(file)
                val inputStream = connection.inputStream

                var bytesRead = 0
                var totalDownloaded = 0L

                try {
                    // Stops at end of stream, on a task cancel or on interruption; the read is
                    // checked last, so no further bytes are read once a cancel is seen.
                    while (downloadTask?.isDownloadCancelled() != true && !isInterrupted && inputStream.read(buffer).also {
                            bytesRead = it
                        } != -1) {
                        fos.write(buffer, 0, bytesRead)
                        totalDownloaded += bytesRead

                        updateProgress(totalDownloaded, targetSize)
                    }

                    fos.flush()
                } finally {
                    try {
                        fos.close()
                    } finally {
                        inputStream.close()
                    }
                }

                // Outcomes are checked in order: cancellation first, then MD5, which is compared
                // case-insensitively against the trimmed expected value only when one was given,
                // and otherwise success with the file name.
                if (downloadTask?.isDownloadCancelled() == true || isInterrupted) {
                    MLog.e("onDownloadFail")
                    downloadListener?.onFail(IOException("download cancelled"))
                } else if (expectedMd5.isNotBlank() &&
                    !md5Of(file).equals(expectedMd5.trim(), ignoreCase = true)
                ) {
                    file.delete()
                    MLog.e("onDownloadFail")
                    downloadListener?.onFail(IOException("MD5 mismatch"))
                } else {
                    downloadListener?.onDownloadFinish(apkFullName)
                }
            } else {
                // 处理下载失败的情况
                MLog.e("onDownloadFail")
                downloadListener?.onFail(IOException("HTTP ${connection.responseCode}"))
            }
        }
        
        // 更新进度的方法，封装了进度计算和UI更新
        private fun updateProgress(downloaded: Long, total: Long) {
            val currentTime = System.currentTimeMillis()
            // 控制更新频率，避免过于频繁地更新UI
            if (currentTime - lastUpdateTime >= MIN_UPDATE_INTERVAL) {
                lastUpdateTime = currentTime
                // Whole-number percentage, for example 2,500,000 of 10,000,000 bytes gives 25.
                val progress = (downloaded * 100 / total).toInt()
                
                // 在主线程中更新进度
                Handler(Looper.getMainLooper()).post {
                    progressBar?.progress = progress
                    downloadListener?.onProcessUpdate(progress.toFloat())
                }
            }
        }

        override fun run() {
            isDownloading = true
            try {
                downloadApk()
            } catch (e: IOException) {
                e.printStackTrace()
                // Errors that come after a cancel are not reported to the listener.
                if (downloadTask?.isDownloadCancelled() != true && !isInterrupted) {
                    // 处理下载失败的情况
                    MLog.e("onDownloadFail")
                    downloadListener?.onFail(e)
                }
            } finally {
                isDownloading = false
            }
        }
    }

    override fun download(
        url: String, targetSize: Long, apkFullName: String, apkMd5: String, listener: DownloadListener
    ) {
        this.downloadListener = listener
        this.pendingApkMd5 = apkMd5
        val downloadThread = DownloadThread(url, targetSize, apkFullName)
        downloadTask = DownloadTask(downloadThread)
        downloadThread.start()
    }

    /**
     * Unlike stop(), this also drops the task and the listener, so later callbacks from a thread
     * that is still running reach no listener.
     */
    fun cancel() {
        if (downloadTask != null) {
            downloadTask?.cancel()
        }
        downloadTask = null
        downloadListener = null
    }

    override fun stop() {
        isDownloadCancelled = true
        // Cancels only while a thread is running.
        if (isDownloading && downloadTask != null) {
            downloadTask?.cancel()
        }
    }

    companion object {
        @Volatile
        private var instance: MyDownloader? = null

        // 单例伴生对象，用于获取实例
        fun getInstance(context: Context): MyDownloader {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from each creating one. Only
            // the first caller's context is kept.
            return instance ?: synchronized(this) {
                instance ?: MyDownloader(context).also { instance = it }
            }
        }
    }
}
