/*
 * Drives the about screen (AboutUsActivity) and the download singleton MyDownloader under
 * Robolectric. The version check can end in one of three ways: an up-to-date toast, an optional
 * update dialog that downloads the APK and hands it to the system installer, or a forced update
 * whose cancel button finishes the app's activities. The tests also cover download failures
 * reported through DownloadListener, the agreement entries, account deletion and a hidden five-tap
 * entry. Each screen is built with a chosen versionName, so the same server answer gives different
 * outcomes. Network and download work finish off the main thread, so results are polled with
 * waitUntil.
 */
package com.zenrivan.android.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.LoginPrefs
import com.solbelio.android.R
import com.tencent.upgrade.core.UpgradeManager
import com.zenrivan.android.ui.agreement.AgreementUrlActivity
import com.zenrivan.android.ui.dialog.CustomDialogVersion
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.mine.backendCall
import com.zenrivan.android.ui.mine.registerMember
import download.DownloadListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.TestBackend
import testing.appContext
import testing.signIn
import testing.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    /** MyDownloader is a singleton holding the context it was first made with; each test has its own app. */
    @Before
    fun freshDownloader() {
        // Setting the static field to null makes the first MyDownloader.getInstance in this test
        // build a new instance bound to this test's appContext. The field name has to match the
        // class's declared field, or getDeclaredField throws NoSuchFieldException.
        MyDownloader::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun open(versionName: String): AboutUsActivity {
        // The shadow package info is changed before the activity is built, so any version the
        // activity reads during setup is this name. Compared with the server's latest (1.0.1, as
        // the dialog title below shows), it picks the outcome: 1.0.1 is up to date, 1.0.0 is
        // optional and 0.9.0 is forced.
        shadowOf(appContext.packageManager).getInternalMutablePackageInfo(appContext.packageName).versionName = versionName
        // setup() runs the lifecycle through resume, so the views exist and their click listeners
        // are set before a test clicks them.
        return Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
    }

    private fun checkVersion(activity: AboutUsActivity) = activity.findViewById<View>(R.id.rl_check_version).performClick()

    @Test
    fun versionCheckUpToDateOptionalAndForced() {
        signIn()
        UpgradeManager.getInstance().init(appContext, "default") // as initServices does after the privacy consent
        // 1.0.1 equals the server's latest, so this check ends in a toast and shows no dialog.
        val latest = open("1.0.1")
        checkVersion(latest)
        waitUntil { ShadowToast.getTextOfLatestToast() == "已经是最新版本" }

        // Optional update: download, then the APK goes to the system installer.
        val optional = open("1.0.0")
        checkVersion(optional)
        // The dialog appears only after the server answers, so the test waits on its type instead
        // of reading the latest dialog at once.
        waitUntil { ShadowDialog.getLatestDialog() is CustomDialogVersion }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V1.0.1", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("取消", dialog.findViewById<TextView>(R.id.tv_cancel).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        var started: Intent? = null
        // nextStartedActivity removes each intent it returns, so intents that are not VIEW intents
        // are dropped on each poll until the installer intent arrives. The 20 s limit leaves room
        // for the 65536-byte download.
        waitUntil(20_000) { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started?.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", started!!.type)
        // The APK is saved under filesDir/Download with this fixed name. Its length must equal the
        // full 65536 bytes served, the same size passed to download in the tests below.
        val apk = File(appContext.filesDir, "Download/ZenrivanCloud")
        assertEquals(65536L, apk.length())

        // The APK is already downloaded: the next check installs it at once.
        checkVersion(optional)
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.action == Intent.ACTION_VIEW }
        // The count of CustomDialogVersion instances among every dialog shown stays at 1, so the
        // second check went straight to the installer without offering the update again.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is CustomDialogVersion })

        // Forced update (below the server's minimum): cancelling closes the app.
        apk.delete()
        val forced = open("0.9.0")
        checkVersion(forced)
        // The identity check excludes the earlier optional dialog, which can still be the latest
        // dialog until the new one is shown.
        waitUntil { (ShadowDialog.getLatestDialog() as? CustomDialogVersion)?.isShowing == true && ShadowDialog.getLatestDialog() !== dialog }
        val forcedDialog = ShadowDialog.getLatestDialog()
        assertEquals("退出应用", forcedDialog.findViewById<TextView>(R.id.tv_cancel).text.toString())
        forcedDialog.findViewById<View>(R.id.tv_cancel).performClick()
        // Both the forced screen and the earlier optional screen are finishing, so the forced
        // cancel closes more than the screen it was shown from.
        assertTrue(forced.isFinishing && optional.isFinishing)
    }

    @Test
    fun downloadWithAWrongMd5IsDeletedAndNeverInstalled() {
        val server = TestBackend.start()
        var progressed = false
        var finished = false
        val file = File(appContext.filesDir, "Download/bad.apk")
        // The MD5 passed here cannot match the served bytes, so the download must end without a
        // finish callback.
        MyDownloader.getInstance(appContext).download(server.baseUrl() + "static/bad.apk", 65536, "bad.apk", "0123456789abcdef0123456789abcdef",
            object : DownloadListener {
                override fun onDownloadFinish(result: String?) { finished = true }
                override fun onProcessUpdate(progress: Float) { progressed = true }
                override fun onFail(exception: Exception?) {}
            })
        // Progress proves bytes were read. The missing file shows the mismatched download was
        // removed afterwards.
        waitUntil { progressed && !file.exists() }
        // The pause gives a late onDownloadFinish time to arrive before the test asserts that it
        // never did.
        Thread.sleep(200)
        assertFalse(finished)
    }

    @Test
    fun aFailedDownloadTellsItsListener() {
        val server = TestBackend.start()
        var failures = 0
        val listener = object : DownloadListener {
            override fun onDownloadFinish(result: String?) {}
            override fun onProcessUpdate(progress: Float) {}
            override fun onFail(exception: Exception?) { failures++ }
        }
        // A path that does not exist, with an empty MD5, must count one failure.
        MyDownloader.getInstance(appContext).download(server.baseUrl() + "app-api/no-such.apk", 65536, "none.apk", "", listener)
        waitUntil { failures == 1 }
        // The same listener is reused, so reaching 2 shows that an MD5 mismatch is also reported
        // through onFail, not just an HTTP error.
        MyDownloader.getInstance(appContext).download(server.baseUrl() + "static/bad.apk", 65536, "bad.apk", "0123456789abcdef0123456789abcdef", listener)
        waitUntil { failures == 2 }
    }

    @Test
    fun agreementsOpenTheirPages() {
        signIn()
        val activity = open("1.0.0")
        activity.findViewById<View>(R.id.rl_privacy_policy).performClick()
        // The privacy policy entry starts its page at once. The other two agreement entries show a
        // PrivacyDialog asynchronously, which is why those steps wait.
        assertEquals(AgreementUrlActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.rl_user_agreement).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is PrivacyDialog }
        activity.findViewById<View>(R.id.rl_auth_agreement).performClick()
        // The count runs over every dialog shown, so 2 means the second entry opened its own
        // dialog and did not reuse the first.
        waitUntil { ShadowDialog.getShownDialogs().count { it is PrivacyDialog } == 2 }
    }

    @Test
    fun deleteAccountClearsTheSessionAndOpensLogin() {
        registerMember("13700000041")
        signIn("13700000041", "pass0000")
        // The token is read before deletion so it can be replayed afterwards. A 401 for it proves
        // the server ended the session, not only the local prefs.
        val token = LoginPrefs.getInstance().getToken(appContext)
        val activity = open("1.0.0")
        activity.findViewById<View>(R.id.rl_delete_account).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity does not remove the intent, so the poll can run many times
        // without losing it.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertFalse(LoginPrefs.getInstance().isLogin(appContext))
        assertEquals(401, backendCall("GET", "app-api/member/member/currentMemberInfo", token = token).getInt("code"))
    }

    @Test
    fun fiveQuickTapsOnTheTipsImageOpenInfo() {
        val activity = open("1.0.0")
        val tips = activity.findViewById<View>(R.id.image_tips)
        // The clicks run back to back with no clock advance, so they all fall within any time
        // window. Four taps must start nothing.
        repeat(4) { tips.performClick() }
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        tips.performClick()
        val info = shadowOf(activity).nextStartedActivity
        assertEquals(InfoActivity::class.java.name, info.component!!.className)
        // Building InfoActivity from the captured intent checks that it starts with the extras the
        // tips image put in.
        Robolectric.buildActivity(InfoActivity::class.java, info).setup()
    }
}
