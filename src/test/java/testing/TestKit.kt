package testing

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Context
import android.os.Bundle
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import api.ApiConfig
import api.LoginPrefs
import backend.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The backend stand-in, started fresh for each test (each test has its own application); the app is pointed at it. */
object TestBackend {
    private var current: BackendServer? = null
    private var startedFor: Any? = null
    /** The screens the running test's app has open; the next test destroys them. */
    private val screens = mutableSetOf<Activity>()

    val server: BackendServer get() = start()

    fun start(): BackendServer {
        val app = RuntimeEnvironment.getApplication()
        if (current == null || startedFor !== app) {
            // A new test is a new app process. The last one's screens are destroyed, or their timers
            // would keep polling its stopped server and toast over this test. Its Room database
            // singleton and EventBus go too.
            screens.toList().forEach { runCatching { Instrumentation().callActivityOnDestroy(it) } }
            screens.clear()
            app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, state: Bundle?) { screens += activity }
                override fun onActivityDestroyed(activity: Activity) { screens -= activity }
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            })
            com.zenrivan.android.db.model.AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
            org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
            current?.stop()
            current = BackendServer.start()
            startedFor = app
        }
        ApiConfig.baseUrl = current!!.baseUrl()
        return current!!
    }
}

val appContext: Context get() = RuntimeEnvironment.getApplication()

/** Runs the main looper until [cond] holds, while the app's network threads answer. */
fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms (latest toast: ${ShadowToast.getTextOfLatestToast()})")
        Thread.sleep(20)
    }
}

private val http = OkHttpClient()

private fun call(method: String, path: String, body: JSONObject? = null): JSONObject {
    val builder = Request.Builder().url(TestBackend.start().baseUrl() + path.removePrefix("/"))
    if (body != null) builder.method(method, body.toString().toRequestBody("application/json".toMediaType()))
    http.newCall(builder.build()).execute().use { return JSONObject(it.body!!.string()) }
}

/**
 * Signs a member in against the stand-in (captcha, then password login) and stores the session the
 * way the login screen does, so a test can start behind the login. Returns the member id.
 */
fun signIn(phone: String = "13800000001", password: String = "pass1234"): Long {
    val server = TestBackend.start()
    val uuid = call("GET", "app-api/member/captcha/captchaImage").getJSONObject("data").getString("uuid")
    call("POST", "app-api/member/auth/valid-captcha", JSONObject().put("uuid", uuid).put("code", server.captchaAnswer(uuid)))
    val data = call("POST", "app-api/member/auth/sms-login?version=1.0.0",
        JSONObject().put("phone", phone).put("password", password).put("uuid", uuid).put("clientSource", "Android"))
        .getJSONObject("data")
    val prefs = LoginPrefs.getInstance()
    prefs.setFirstLogin(appContext, false)
    prefs.setUser(appContext, phone)
    prefs.setMemberId(appContext, data.getLong("userId"))
    prefs.setToken(appContext, data.getString("accessToken"))
    prefs.setRefreshToken(appContext, data.getString("refreshToken"))
    prefs.setIsLogin(appContext, true)
    return data.getLong("userId")
}

/** The all-files access the login screen asks for, granted the way the user grants it in settings. */
fun grantAllFilesAccess() {
    org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
    shadowOf(appContext.packageManager).setPackagesForUid(android.os.Process.myUid(), appContext.packageName)
    val ops = appContext.getSystemService(android.app.AppOpsManager::class.java)
    shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), appContext.packageName, android.app.AppOpsManager.MODE_ALLOWED)
}

/** The user's pull-up at the end of a list: a drag upward from the bottom edge of [refresh]. */
fun pullUp(refresh: android.view.View) {
    fun touch(action: Int, y: Int) {
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, 100f, y.toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
    }
    val edge = refresh.height
    touch(android.view.MotionEvent.ACTION_DOWN, edge)
    for (y in edge - 10 downTo edge - 300 step 10) touch(android.view.MotionEvent.ACTION_MOVE, y)
    touch(android.view.MotionEvent.ACTION_UP, edge - 300)
}

/** A finger's tap: the view must be on screen with a size, as a user finds it, before it is clicked. */
fun android.view.View.tap() {
    shadowOf(Looper.getMainLooper()).idle()
    if (!isShown || width == 0 || height == 0) throw AssertionError("${resources.getResourceEntryName(id)} is not shown (${width}x$height)")
    if (this is android.widget.ImageView && !showsWord()) throw AssertionError("${resources.getResourceEntryName(id)} shows no word")
    performClick()
}

/** An image button's word: a shown text beside it that lies within its tap area. */
private fun android.view.View.showsWord(): Boolean {
    val group = parent as? android.view.ViewGroup ?: return false
    val me = IntArray(2).also { getLocationOnScreen(it) }
    return (0 until group.childCount).map { group.getChildAt(it) }.any { word ->
        val at = IntArray(2).also { word.getLocationOnScreen(it) }
        word is android.widget.TextView && word.isShown && !word.text.isNullOrBlank() && at[0] >= me[0] && at[1] >= me[1] &&
            at[0] + word.width <= me[0] + width && at[1] + word.height <= me[1] + height
    }
}
