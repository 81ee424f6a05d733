/*
 * Creates UploadViewModel instances bound to one NotifyRepository for ViewModelProvider.
 */
package app.upload2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenrivan.android.db.model.NotifyRepository

class UploadViewModelFactory(private val repository: NotifyRepository): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked, so callers must request UploadViewModel or one of its
        // supertypes.
        @Suppress("UNCHECKED_CAST")
        return UploadViewModel(repository) as T
    }

}
