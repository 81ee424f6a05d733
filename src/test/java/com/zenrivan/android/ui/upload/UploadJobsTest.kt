/*
 * Covers the upload and push jobs for one cloud phone under Robolectric. A user picks an installed
 * app or a local file, uploads it from UploadManageActivity, FileListActivity or InstallActivity's
 * dialog, follows it in UploadRecordActivity, and retries a failed phone in UploadDetailsActivity.
 * Results are checked on two sides: the server's push records, fetched with OkHttp and the stored
 * bearer token, and the Room upload queue. setUp signs in and grants storage and all-files access
 * before any screen is built, so file lists and APK reads work. A push record with status 1 is
 * counted as still pushing, and a finished install reads status 2.
 */
package com.zenrivan.android.ui.upload

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import api.LoginPrefs
import app.upload2.UploadTask
import com.solbelio.android.R
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.db.model.AppDatabase
import com.zenrivan.android.ui.install.InstallActivity
import com.zenrivan.android.ui.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import testing.TestBackend
import testing.appContext
import testing.signIn
import testing.waitUntil
import testing.tap
import java.io.File

/** The upload jobs, from a phone's upload (UploadManageActivity with the phone in "instances"). */
@RunWith(RobolectricTestRunner::class)
class UploadJobsTest {

    /**
     * The fixture phone is passed positionally. Its instance id "730001" and name "云机-01" are what
     * the assertions below look for, so moving an argument breaks them.
     */
    private val phone = CloudPhone(null, null, null, null, "Mi 10", 0, 101L, "730001", "SN880001", null, "1", null, null, null,
        0L, 0, 0L, null, null, 0, null, null, 880001L, 0, false, "云机-01", null, null, null)

    @Before
    fun setUp() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // all-files access granted, as the system settings page would
        val uid = appContext.applicationInfo.uid
        // An external dir must exist before Environment.getExternalStorageDirectory is used by the
        // file test.
        ShadowEnvironment.addExternalDir("sdcard")
        // AppOpsManager ties a uid to its packages. Without this mapping, the mode set below would
        // not match the app's package.
        shadowOf(appContext.packageManager).setPackagesForUid(uid, appContext.packageName)
        shadowOf(appContext.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, appContext.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** The member's push records on the server (all statuses), newest first. */
    private fun pushRecords(): List<JSONObject> {
        // A single page of up to 100 records. Any record past the hundredth would not be seen by
        // the helpers that search this list.
        val req = Request.Builder().url(TestBackend.server.baseUrl() + "app-api/member/file/push-page?pageNo=1&pageSize=100")
            .header("Authorization", "Bearer " + LoginPrefs.getInstance().getToken(appContext)).build()
        OkHttpClient().newCall(req).execute().use {
            // The records are read from data.list of the JSON answer, in the order the server
            // returns them.
            val list = JSONObject(it.body!!.string()).getJSONObject("data").getJSONArray("list")
            return (0 until list.length()).map { i -> list.getJSONObject(i) }
        }
    }


    /**
     * Sends any method with an optional body, such as GET with null, to the app API path with the
     * member's token, and returns the parsed JSON.
     */
    private fun server(method: String, path: String, body: okhttp3.RequestBody? = null): JSONObject {
        val req = Request.Builder().url(TestBackend.server.baseUrl() + "app-api/" + path).method(method, body)
            .header("Authorization", "Bearer " + LoginPrefs.getInstance().getToken(appContext)).build()
        OkHttpClient().newCall(req).execute().use { return JSONObject(it.body!!.string()) }
    }

    /** A file already on the server, pushed to the given phones (730004 is stopped, so its item fails). */
    private fun pushedFile(name: String, instanceIds: String) {
        // The uploaded file's content is its own name in bytes, and it goes to /sdcard/ on the
        // phone.
        val form = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("file", name, name.toByteArray().toRequestBody()).addFormDataPart("pushPath", "/sdcard/").build()
        // The server's resultId for the stored file is what the push call takes as fileId.
        val fileId = server("POST", "member/deviceFileUpload/updateFile", form).getJSONObject("data").getLong("resultId")
        // instanceIds is one comma-separated string. "730001,730004" pushes to two phones.
        server("POST", "member/deviceFileUpload/pushFile",
            JSONObject().put("instanceIds", instanceIds).put("fileId", fileId).toString().toRequestBody("application/json".toMediaType()))
    }

    /** The upload queue in Room (the database object outlives a test's application). */
    private fun queued() = runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(appContext).uploadTaskDao().getAllSync() }

    private fun installApp(pkg: String, label: String, bytes: Int): File {
        // Bytes follow (i * 7) so the content is not uniform, and the length is exact so a stored
        // copy can be compared by size.
        val apk = File(appContext.filesDir, "$pkg.apk").apply { writeBytes(ByteArray(bytes) { (it * 7).toByte() }) }
        // The shadow package manager lists the package. Its sourceDir points at the file written
        // above, and nonLocalizedLabel is the name the app lists show.
        shadowOf(appContext.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            lastUpdateTime = System.currentTimeMillis()
            applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = apk.path; nonLocalizedLabel = label }
        })
        return apk
    }

    private fun rowWithText(rv: RecyclerView, id: Int, text: String): View {
        // Only bound children (childCount) are searched, so a row scrolled out of view is never
        // found. The wait returns once some row's TextView with the given id shows the text, and
        // the matching row is then returned.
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
        // Type 1 marks an app upload. The file list sends 2, and the upload-list button sends 0.
        assertEquals(1, next.getIntExtra("type", -1))
        return Robolectric.buildActivity(UploadRecordActivity::class.java, next).setup().get()
    }

    @Test
    fun uploadsAnAppToStorageRecordsItAndInstallsItOnThePhone() {
        // The size is 5 bytes past 3 MiB. The stored copy is compared against this exact length
        // below, so a lost tail would fail the test.
        installApp("com.demo.game", "Demo", 3 * 1024 * 1024 + 5)
        val records = uploadApp("Demo")
        waitUntil(30_000) { pushRecords().any { it.optString("appName") == "Demo" } }
        val record = pushRecords().first { it.optString("appName") == "Demo" }
        // the APK went to the storage in full, the queue row is gone once done
        val stored = OkHttpClient().newCall(Request.Builder().url(record.getString("fileUrl")).build()).execute().use { it.body!!.bytes() }
        assertEquals(3 * 1024 * 1024 + 5, stored.size)
        waitUntil { queued().none { it.fileName == "Demo" } }
        // once installed, the records list the app by its name
        waitUntil(8_000) { pushRecords().first { it.optString("appName") == "Demo" }.getInt("status") != 1 }
        records.findViewById<TabLayout>(R.id.tab_type).getTabAt(1)!!.select()
        // The uploaded tab's list is inflated only after the tab is selected, so its RecyclerView
        // is absent until then.
        waitUntil { records.findViewById<RecyclerView>(R.id.recyclerView) != null }
        rowWithText(records.findViewById(R.id.recyclerView), R.id.fileName, "Demo")
    }

    @Test
    fun aKnownAppIsInstalledAgainWithoutAnotherUpload() {
        installApp("com.demo.tool", "Tool", 4096)
        uploadApp("Tool")
        waitUntil(30_000) { pushRecords().count { it.optString("appName") == "Tool" } == 1 }
        // The app leaves the queue only after the server's answer; while queued, a second upload is skipped.
        waitUntil { queued().none { it.pkg == "com.demo.tool" } }
        val url = pushRecords().first { it.optString("appName") == "Tool" }.getString("fileUrl")
        // The same app is uploaded a second time once it has left the queue.
        uploadApp("Tool")
        waitUntil(30_000) { pushRecords().count { it.optString("appName") == "Tool" } == 2 }
        // Both records share one fileUrl, so the second request reused the stored APK instead of
        // storing a new copy.
        assertTrue(pushRecords().filter { it.optString("appName") == "Tool" }.all { it.getString("fileUrl") == url })
    }

    @Test
    fun uploadsPickedFilesAndPushesThemToThePhone() {
        val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        File(dir, "notes.txt").writeText("cloud phone notes")
        val list = Robolectric.buildActivity(FileListActivity::class.java,
            Intent(appContext, FileListActivity::class.java).putParcelableArrayListExtra("instances", arrayListOf(phone))).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        // A tap on a row's background opens the folder. The item_select view on the file row ticks
        // the file.
        rowWithText(rv, R.id.file_name, "Download").findViewById<View>(R.id.background).performClick()
        rowWithText(rv, R.id.file_name, "notes.txt").findViewById<View>(R.id.item_select).performClick()
        // "cloud phone notes" is 17 characters, so 17 bytes are shown with two decimals.
        assertEquals("已选1个文件,共17.00B", list.findViewById<TextView>(R.id.tv_select).text.toString())
        list.findViewById<View>(R.id.tv_upload).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(2, next.getIntExtra("type", -1))
        // The phone ids travel as a JSON array string, not as the parcelable list the screen was
        // given.
        assertEquals(JSONArray(listOf("730001")).toString(), next.getStringExtra("instances"))
        // No click is needed here: building the record screen from this intent is enough for the
        // pushed record to appear.
        Robolectric.buildActivity(UploadRecordActivity::class.java, next).setup()
        waitUntil(30_000) { pushRecords().any { it.optString("fileName") == "notes.txt" } }
    }

    @Test
    fun recordsShowThePushesAndDetailsRetryAFailedPhone() {
        pushedFile("partly.txt", "730001,730004")
        pushedFile("done.txt", "730001")
        // Waits until neither push is still at status 1, so partly.txt has settled into its failed
        // state for 730004.
        waitUntil(8_000) { pushRecords().none { it.getInt("status") == 1 } }
        val manage = Robolectric.buildActivity(UploadManageActivity::class.java,
            Intent(appContext, UploadManageActivity::class.java).putParcelableArrayListExtra("instances", arrayListOf(phone))).setup().get()
        manage.findViewById<View>(R.id.tv_upload_list).performClick()
        val next = shadowOf(manage).nextStartedActivity
        assertEquals(0, next.getIntExtra("type", -1))
        val records = Robolectric.buildActivity(UploadRecordActivity::class.java, next).setup().get()
        // uploading tab: the record with a failed phone; its details list each phone
        val pushes = records.findViewById<RecyclerView>(R.id.recycler_list_push)
        val partly = rowWithText(pushes, R.id.fileName, "partly.txt")
        assertEquals(View.VISIBLE, partly.findViewById<View>(R.id.retry_tv).visibility)
        // tap() on the row's cancel view opens the details screen, whose intent is read on the
        // next line.
        partly.findViewById<View>(R.id.cancel_update_tv).tap()
        val details = Robolectric.buildActivity(UploadDetailsActivity::class.java, shadowOf(records).nextStartedActivity).setup().get()
        val phones = details.findViewById<RecyclerView>(R.id.app_list_recycler)
        assertEquals("下发成功", rowWithText(phones, R.id.title_tv, "云机-01").findViewById<TextView>(R.id.status_tv).text.toString())
        // A click on the failed phone's status starts a retry. The record returns to status 1,
        // which the next wait checks.
        rowWithText(phones, R.id.title_tv, "云机-04").findViewById<View>(R.id.status_tv).performClick()
        waitUntil { pushRecords().first { it.getString("fileName") == "partly.txt" }.getInt("status") == 1 }
        // uploaded tab: the record done on every phone
        records.findViewById<TabLayout>(R.id.tab_type).getTabAt(1)!!.select()
        waitUntil { records.findViewById<RecyclerView>(R.id.recyclerView) != null }
        rowWithText(records.findViewById(R.id.recyclerView), R.id.fileName, "done.txt")
    }

    @Test
    fun installsAnAppOnThePhonesAndFollowsTheJobToItsEnd() {
        installApp("com.demo.chess", "Chess", 8192)
        val controller = Robolectric.buildActivity(InstallActivity::class.java,
            Intent(appContext, InstallActivity::class.java).putParcelableArrayListExtra("extra_cloud_phones", arrayListOf(phone))).setup()
        var install = controller.get()
        rowWithText(install.findViewById(R.id.app_list_recycler), R.id.app_name, "Chess").findViewById<View>(R.id.background).performClick()
        waitUntil { install.supportFragmentManager.findFragmentByTag("install-apk") != null }
        // The dialog outlives a rotation.
        install = controller.recreate().get()
        waitUntil { install.supportFragmentManager.findFragmentByTag("install-apk")?.view != null }
        val dialog = install.supportFragmentManager.findFragmentByTag("install-apk")!!.requireView()
        assertEquals("安装到1台云手机", dialog.findViewById<TextView>(R.id.tv_phone_count).text.toString())
        dialog.findViewById<View>(R.id.tv_upload).performClick()
        // the dialog polls the job every 2 s of the app's clock
        waitUntil(20_000) {
            // The main looper is paused, so delayed polls run only when its clock moves. One
            // second per check means every two checks cover one polling interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            dialog.findViewById<TextView>(R.id.statusText).text.toString() == "安装成功"
        }
        // The record is named after the package plus ".apk", and status 2 is the value after a
        // successful install.
        val record = pushRecords().first { it.optString("fileName") == "com.demo.chess.apk" }
        assertEquals(2, record.getInt("status"))
    }

    @Test
    fun aFileGoneBeforeTheUploadCanBeTriedAgain() {
        val apk = installApp("com.demo.gone", "Gone", 4096)
        val install = Robolectric.buildActivity(InstallActivity::class.java,
            Intent(appContext, InstallActivity::class.java).putParcelableArrayListExtra("extra_cloud_phones", arrayListOf(phone))).setup().get()
        rowWithText(install.findViewById(R.id.app_list_recycler), R.id.app_name, "Gone").findViewById<View>(R.id.background).performClick()
        waitUntil { install.supportFragmentManager.findFragmentByTag("install-apk") != null }
        val upload = install.supportFragmentManager.findFragmentByTag("install-apk")!!.requireView().findViewById<View>(R.id.tv_upload)
        // The APK is removed after the dialog opened but before upload, so the dialog's file read
        // fails.
        apk.delete()
        upload.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "无法读取文件" }
        // After the error toast, the upload button is enabled again and no loading dialog is left
        // showing, so the user can try again.
        assertTrue(upload.isEnabled)
        assertTrue(ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing })
    }

    @Test
    fun theBadgeCountsQueuedUploadsAndTheServersPushes() {
        runBlocking {
            // One UPLOADING row is put straight into Room, so the badge has a queued upload to
            // count even with no real upload running.
            AppDatabase.getDatabase(appContext).uploadTaskDao().insert(UploadTask(fileName = "a.apk", filePath = "/x/a.apk", statusString = "上传中",
                status = "UPLOADING", pkg = "a", size = "1", icon = ByteArray(0), lastModified = 0, cloudPhone = "[\"730001\"]", md5 = "m"))
        }
        // Expected counts are read from the queue and the server rather than fixed, because rows
        // and pushes from earlier tests can remain. Example: 1 uploading plus 0 pushing gives "1".
        val uploading = queued().count { it.status == "UPLOADING" }
        val pushing = pushRecords().count { it.getInt("status") == 1 }
        val manage = Robolectric.buildActivity(UploadManageActivity::class.java,
            Intent(appContext, UploadManageActivity::class.java).putParcelableArrayListExtra("instances", arrayListOf(phone))).setup().get()
        val badge = manage.findViewById<TextView>(R.id.upload_count_tv)
        waitUntil { badge.text.toString() == "${uploading + pushing}" }
        assertEquals(View.VISIBLE, badge.visibility)
    }
}
