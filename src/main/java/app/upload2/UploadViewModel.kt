/*
 * Exposes the repository's loadAll result as tasks and saves NotifyItem records through the
 * repository.
 */
package app.upload2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrivan.android.api.model.NotifyItem
import com.zenrivan.android.db.model.NotifyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadViewModel(private val repository: NotifyRepository) : ViewModel() {
    val tasks = repository.loadAll()

    fun upload(item: NotifyItem){
        // Runs the insert on the IO dispatcher, and the coroutine is cancelled if the view model
        // is cleared.
        viewModelScope.launch(Dispatchers.IO){
            repository.insert(item)
        }
    }
}
