/*
 * Declares storage for NotifyItem records: a suspending single-item insert, and a Flow that emits
 * the whole stored list.
 */
package app.upload2;

import com.zenrivan.android.api.model.NotifyItem;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface NotifyDao {

    Object insert(NotifyItem item, Continuation<? super Unit> continuation);

    Flow<List<NotifyItem>> getAll();
}
