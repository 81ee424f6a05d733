/*
 * Declares storage operations that combine a direct list load, continuation-based suspending
 * writes keyed by id or UploadTask, and an observable Flow.
 */
package app.upload2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface NotifyRepository {

    List loadAll();

    Object deleteById(long id,Continuation continuation);

    Object insert(UploadTask task, Continuation continuation);

    Object delete(UploadTask task, Continuation continuation);

    Flow getAll();
}
