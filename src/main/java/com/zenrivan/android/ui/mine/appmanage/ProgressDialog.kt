/*
 * A dialog that cannot be cancelled, showing a progress bar, a status text and a percentage label.
 * updateProgress writes the value to the bar and the label together, so 42 shows "42%".
 */
package com.zenrivan.android.ui.mine.appmanage

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.solbelio.android.R

/**
 *
 * @ Description: 进度框
 */
class ProgressDialog(context: Context) : Dialog(context) {

    private val progressBar: ProgressBar
    private val progressText: TextView
    private val progressPercentage: TextView

    init {
        setContentView(R.layout.app_manage_dialog_progress)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        progressPercentage = findViewById(R.id.progressPercentage)
        // Back presses and outside taps cannot close it; it must be dismissed in code.
        setCancelable(false)
    }

    fun setProgressText(text: String) {
        progressText.text = text
    }

    fun updateProgress(progress: Int) {
        progressBar.progress = progress
        progressPercentage.text = "$progress%"
    }
}
