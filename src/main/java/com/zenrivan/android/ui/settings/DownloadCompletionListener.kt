package com.zenrivan.android.ui.settings

/** Told by CustomDownloader when a download has finished or failed. */
interface DownloadCompletionListener {
    fun onDownloadComplete(downloadedFile: String)

    fun onDownloadFailed(e: Exception)
}
