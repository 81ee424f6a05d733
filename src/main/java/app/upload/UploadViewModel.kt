/*
 * Exposes the upload manager's task list as UI state and forwards each user action to the manager
 * in a coroutine on Dispatchers.IO. These coroutines are scoped to the ViewModel, so pending calls
 * are cancelled when it is cleared.
 */
package app.upload

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.upload2.UploadTask
import com.zenrivan.android.ui.install.ApkItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadViewModel(
    private val repository: UploadManager,
    application: Application
) : AndroidViewModel(application) {
    val state = repository.allTasks


    fun cancelUpload(uploadTask: UploadTask) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.cancelTask(uploadTask)
        }
    }


    fun retryUpload(uploadTask: UploadTask) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.requeueTask(uploadTask)
        }
    }

    fun cancelTimedOutUploads(tasks: List<UploadTask>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.cancelTimedOutTasks(tasks)
        }
    }

    fun installOnPhone(files: List<ApkItem>, cloudPhone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Enqueues the files one at a time, in list order, inside a single coroutine, all for
            // the same cloudPhone.
            files.forEach { apkItem ->
                repository.enqueueApk(apkItem, cloudPhone)
            }
        }
    }

}
