package task

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zenrivan.android.ui.widget.LoadingDialog
import java.util.concurrent.Executors

/**
 * Runs one piece of work off the main thread: before() on the main thread, work() on a worker
 * thread, then after(result, error) back on the main thread. It can show a loading dialog meanwhile.
 */
class BackgroundTask<R, E : Throwable> {
    private var before: (() -> Unit)? = null
    private var work: (() -> R)? = null
    private var after: ((R?, E?) -> Unit)? = null
    private var loading: LoadingDialog? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setTasks(before: () -> Unit, work: () -> R, after: (R?, E?) -> Unit) {
        this.before = before
        this.work = work
        this.after = after
    }

    fun showLoading(msg: String, activity: Activity) {
        if (activity.isFinishing) return
        loading = LoadingDialog(activity).also { it.show() }
    }

    fun dismissLoading() {
        loading?.dismiss()
        loading = null
    }

    @Suppress("UNCHECKED_CAST")
    fun start() {
        before?.invoke()
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            var result: R? = null
            var error: E? = null
            try {
                result = work?.invoke()
            } catch (t: Throwable) {
                error = t as E
            }
            mainHandler.post {
                after?.invoke(result, error)
            }
        }
        executor.shutdown()
    }
}
