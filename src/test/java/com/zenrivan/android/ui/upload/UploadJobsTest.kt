package com.zenrivan.android.ui.upload

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.LoginPrefs
import app.upload2.UploadTask
import com.solbelio.android.R
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.db.model.AppDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestBackend
import testing.appContext
import testing.signIn
import testing.waitUntil
import java.io.File

/** The upload jobs, from a phone's upload (UploadManageActivity with the phone in "instances"). */
@RunWith(RobolectricTestRunner::class)
class UploadJobsTest {

    private val phone = CloudPhone(null, null, null, null, "Mi 10", 0, 101L, "730001", "SN880001", null, "1", null, null, null,
        0L, 0, 0L, null, null, 0, null, null, 880001L, 0, false, "云机-01", null, null, null)

    @Before
    fun setUp() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** The member's push records on the server (all statuses), newest first. */
    private fun pushRecords(): List<JSONObject> {
        val req = Request.Builder().url(TestBackend.server.baseUrl() + "app-api/member/file/push-page?pageNo=1&pageSize=100")
            .header("Authorization", "Bearer " + LoginPrefs.getInstance().getToken(appContext)).build()
        OkHttpClient().newCall(req).execute().use {
            val list = JSONObject(it.body!!.string()).getJSONObject("data").getJSONArray("list")
            return (0 until list.length()).map { i -> list.getJSONObject(i) }
        }
    }

    private fun installApp(pkg: String, label: String, bytes: Int): File {
        val apk = File(appContext.filesDir, "$pkg.apk").apply { writeBytes(ByteArray(bytes) { (it * 7).toByte() }) }
        shadowOf(appContext.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            lastUpdateTime = System.currentTimeMillis()
            applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = apk.path; nonLocalizedLabel = label }
        })
        return apk
    }

    private fun rowWithText(rv: RecyclerView, id: Int, text: String): View {
        waitUntil { (0 until rv.childCount).any { rv.getChildAt(it).findViewById<TextView>(id)?.text == text } }
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(id).text == text }
    }

    /** Picks the app in the app tab, uploads, and opens the record screen the upload button starts. */
    private fun uploadApp(label: String): Activity {
        val manage = Robolectric.buildActivity(UploadManageActivity::class.java,
            Intent(appContext, UploadManageActivity::class.java).putParcelableArrayListExtra("instances", arrayListOf(phone))).setup().get()
        rowWithText(manage.findViewById(R.id.app_list_recycler), R.id.tv_name, label).performClick()
        manage.findViewById<View>(R.id.tv_upload).performClick()
        val next = shadowOf(manage).nextStartedActivity
        assertEquals(UploadRecordActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("type", -1))
        return Robolectric.buildActivity(UploadRecordActivity::class.java, next).setup().get()
    }

    @Test
    fun uploadsAnAppToStorageRecordsItAndInstallsItOnThePhone() {
        installApp("com.demo.game", "Demo", 3 * 1024 * 1024 + 5)
        uploadApp("Demo")
        waitUntil(30_000) { pushRecords().any { it.optString("appName") == "Demo" } }
        val record = pushRecords().first { it.optString("appName") == "Demo" }
        assertEquals(1, record.getInt("fileType"))
        assertTrue(record.getString("fileUrl").startsWith(TestBackend.server.baseUrl()))
        // the APK went to the storage in full, the queue row is gone once done
        val stored = OkHttpClient().newCall(Request.Builder().url(record.getString("fileUrl")).build()).execute().use { it.body!!.bytes() }
        assertEquals(3 * 1024 * 1024 + 5, stored.size)
        waitUntil { AppDatabase.getDatabase(appContext).messageDao().getAllSync().isEmpty() }
    }

    @Test
    fun aKnownAppIsInstalledAgainWithoutAnotherUpload() {
        installApp("com.demo.tool", "Tool", 4096)
        uploadApp("Tool")
        waitUntil(30_000) { pushRecords().count { it.optString("appName") == "Tool" } == 1 }
        val url = pushRecords().first { it.optString("appName") == "Tool" }.getString("fileUrl")
        uploadApp("Tool")
        waitUntil(30_000) { pushRecords().count { it.optString("appName") == "Tool" } == 2 }
        assertTrue(pushRecords().filter { it.optString("appName") == "Tool" }.all { it.getString("fileUrl") == url })
    }

    @Test
    fun uploadsPickedFilesAndPushesThemToThePhone() {
        val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        File(dir, "notes.txt").writeText("cloud phone notes")
        val list = Robolectric.buildActivity(FileListActivity::class.java,
            Intent(appContext, FileListActivity::class.java).putParcelableArrayListExtra("instances", arrayListOf(phone))).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        rowWithText(rv, R.id.file_name, "Download").findViewById<View>(R.id.background).performClick()
        rowWithText(rv, R.id.file_name, "notes.txt").findViewById<View>(R.id.item_select).performClick()
        assertEquals("已选1个文件,共17.00B", list.findViewById<TextView>(R.id.tv_select).text.toString())
        list.findViewById<View>(R.id.tv_upload).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(2, next.getIntExtra("type", -1))
        assertEquals(JSONArray(listOf("730001")).toString(), next.getStringExtra("instances"))
        Robolectric.buildActivity(UploadRecordActivity::class.java, next).setup()
        waitUntil(30_000) { pushRecords().any { it.optString("fileName") == "notes.txt" } }
    }

    @Test
    fun theBadgeCountsQueuedUploadsAndTheServersPushes() {
        runBlocking {
            AppDatabase.getDatabase(appContext).messageDao().insert(UploadTask(fileName = "a.apk", filePath = "/x/a.apk", statusString = "上传中",
                status = "UPLOADING", pkg = "a", size = "1", icon = ByteArray(0), lastModified = 0, cloudPhone = "[\"730001\"]", md5 = "m"))
        }
        val pushing = pushRecords().count { it.getInt("status") == 1 }
        val manage = Robolectric.buildActivity(UploadManageActivity::class.java,
            Intent(appContext, UploadManageActivity::class.java).putParcelableArrayListExtra("instances", arrayListOf(phone))).setup().get()
        val badge = manage.findViewById<TextView>(R.id.upload_count_tv)
        waitUntil { badge.text.toString() == "${1 + pushing}" }
        assertEquals(View.VISIBLE, badge.visibility)
    }
}
