/*
 * Builds an UploadViewModel from the repository and application it was given and returns that
 * instance for whatever modelClass is requested.
 */
package app.upload

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UploadViewModelFactory(
    private val repository: UploadManager,
    private val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UploadViewModel(repository, application) as T
    }
}
