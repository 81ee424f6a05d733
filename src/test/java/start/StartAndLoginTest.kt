/*
 * Covers the start and account flows under Robolectric: the splash screen's first-run consent and
 * routing, password and SMS login behind a captcha, the forgotten-password path, where passwords
 * travel in requests, agreement links, the once-a-day update offer, the kick-out dialog, and token
 * refresh. TestBackend supplies the captcha answer and the SMS codes the app would show the user.
 * Most tests build LoginActivity through loginScreen and wait for dialogs, toasts or started
 * activities with waitUntil.
 */
package start

import android.app.Dialog
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.ApiClient
import api.LoginPrefs
import app.core.BoolPrefs
import com.solbelio.android.R
import com.zenrivan.android.api.model.auth.SelfInfoResult
import com.zenrivan.android.api.model.login.ChangePasswdRequest
import com.zenrivan.android.api.model.login.LoginPhoneRequest
import com.zenrivan.android.core.activity.GuideActivity
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.core.activity.SplashActivity
import com.zenrivan.android.ui.agreement.AgreementUrlActivity
import com.zenrivan.android.ui.dialog.CustomDialogVersion
import com.zenrivan.android.ui.dialog.GetCodeDialog
import com.zenrivan.android.ui.dialog.KickoutDialog
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.job.login.ForgotPwdActivity
import com.zenrivan.android.ui.job.login.ForgotPwdCheckActivity
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.job.login.PrivacyAgreeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.LoginCache
import testing.TestBackend
import testing.appContext
import testing.signIn
import testing.tap
import testing.waitUntil

/** Issue 4: the start and the account jobs, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    /**
     * JUnit makes a new test instance for each test method, so TestBackend.start() runs once per
     * test.
     */
    private val server = TestBackend.start()

    @Before
    fun grantStorage() = testing.grantAllFilesAccess()

    /**
     * Peeks without removing the intent and gives null when nothing has started, so a test can
     * check the same intent more than once.
     */
    private fun startedClass(activity: android.app.Activity): String? =
        shadowOf(activity).peekNextStartedActivity()?.component?.className

    private fun loginScreen(intent: Intent? = null): LoginActivity {
        // First login is marked as done, the state the consent leaves, so the login screen opens
        // as it would after the first run.
        LoginPrefs.getInstance().setFirstLogin(appContext, false)
        val controller = if (intent == null) Robolectric.buildActivity(LoginActivity::class.java)
        else Robolectric.buildActivity(LoginActivity::class.java, intent)
        return controller.setup().get()
    }

    private inline fun <reified T : Dialog> waitDialog(): T {
        // T is reified, so the type check works at run time. The last showing dialog of that type
        // is returned, which skips older ones already closed.
        waitUntil { ShadowDialog.getShownDialogs().any { it is T && it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it is T && it.isShowing } as T
    }

    /** Answers the captcha dialog the way a user reads the picture. */
    private fun answerCaptcha() {
        val dialog = waitDialog<GetCodeDialog>()
        // The answer is looked up by the uuid the app saved for this captcha, so it matches the
        // picture the app asked for.
        dialog.findViewById<EditText>(R.id.et_user).setText(server.captchaAnswer(LoginPrefs.getInstance().getUuid(appContext)))
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
    }

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun firstRunAsksForConsentThenOpensLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The consent dialog is shown during setup, so it can be cast at once without waiting.
        val dialog = ShadowDialog.getLatestDialog() as PrivacyAgreeDialog
        dialog.findViewById<View>(R.id.tv_confirm).tap()
        assertEquals(LoginActivity::class.java.name, startedClass(splash))
        // Accepting clears the first-login flag, and refusing, in the next test, leaves it set and
        // finishes the splash screen.
        assertTrue(!LoginPrefs.getInstance().isFirstLogin(appContext))
    }

    @Test
    fun refusingTheConsentClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as PrivacyAgreeDialog).findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertTrue(LoginPrefs.getInstance().isFirstLogin(appContext))
    }

    @Test
    fun signedInMemberStartsOnTheMainScreen() {
        signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, startedClass(splash))
    }

    @Test
    fun passwordLoginSavesTheSessionAndOpensTheMainScreen() {
        val login = loginScreen()
        login.type(R.id.etUser, "13800000001")
        login.type(R.id.etPassword, "pass1234")
        login.findViewById<android.widget.CheckBox>(R.id.checkBoxAgree).isChecked = true
        login.findViewById<View>(R.id.btnLogin).performClick()
        answerCaptcha()
        waitUntil { startedClass(login) == MainActivity::class.java.name }
        assertTrue(LoginPrefs.getInstance().isLogin(appContext))
        assertTrue(LoginPrefs.getInstance().getToken(appContext).isNotEmpty())
        // The last cached login item holds the phone just used.
        assertEquals("13800000001", LoginCache.loadLoginItems(appContext).last().phone)
    }

    @Test
    fun loginRejectsAWrongPasswordWithTheServersMessageAndAShortPhoneWithItsOwn() {
        val login = loginScreen()
        login.findViewById<android.widget.CheckBox>(R.id.checkBoxAgree).isChecked = true
        login.type(R.id.etUser, "1380000")
        login.type(R.id.etPassword, "pass1234")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // A 7-digit phone is refused locally with a toast before any captcha, so the check runs at
        // once without a wait.
        assertEquals(login.getString(R.string.str_login_tips3), ShadowToast.getTextOfLatestToast())

        login.type(R.id.etUser, "13800000001")
        login.type(R.id.etPassword, "wrong-pass")
        login.findViewById<View>(R.id.btnLogin).performClick()
        answerCaptcha()
        waitUntil { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        // A wrong password shows the server's message, and no screen is started.
        assertEquals(null, startedClass(login))
    }

    @Test
    fun smsLoginSendsACodeAndLogsInWithIt() {
        val login = loginScreen()
        // tv_change switches the screen to SMS login, so tv_re_get asks for a code instead.
        login.findViewById<View>(R.id.tv_change).performClick()
        login.type(R.id.etUser, "13800000002")
        login.findViewById<View>(R.id.tv_re_get).performClick()
        answerCaptcha()
        waitUntil { server.lastSmsCode("13800000002") != null && ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // The resend label turns into a countdown ending in "s" while a new code cannot be
        // requested.
        assertTrue(login.findViewById<TextView>(R.id.tv_re_get).text.contains("s"))
        login.type(R.id.etCode, server.lastSmsCode("13800000002"))
        login.findViewById<android.widget.CheckBox>(R.id.checkBoxAgree).isChecked = true
        login.findViewById<View>(R.id.btnLogin).performClick()
        waitUntil { startedClass(login) == MainActivity::class.java.name }
        assertEquals(2L, LoginPrefs.getInstance().getMemberId(appContext))
    }

    @Test
    fun forgottenPasswordIsChangedAfterTheSmsCheckAndThenWorks() {
        LoginPrefs.getInstance().setFirstLogin(appContext, false)
        val check = Robolectric.buildActivity(ForgotPwdCheckActivity::class.java).setup().get()
        check.findViewById<EditText>(R.id.etUser).setText("13900000003")
        check.findViewById<View>(R.id.tv_re_get).performClick()
        answerCaptcha()
        // The change uuid must be stored before done is pressed, because the next screen is built
        // without an intent and has only stored state to go on.
        waitUntil { server.lastSmsCode("13900000003") != null && LoginPrefs.getInstance().getChangeUuid(appContext).isNotEmpty() }
        check.findViewById<EditText>(R.id.etPassword2).setText(server.lastSmsCode("13900000003"))
        check.findViewById<View>(R.id.done).performClick()
        waitUntil { startedClass(check) == ForgotPwdActivity::class.java.name }

        val set = Robolectric.buildActivity(ForgotPwdActivity::class.java).setup().get()
        set.findViewById<EditText>(R.id.etPassword1).setText("newpass99")
        set.findViewById<EditText>(R.id.etPassword2).setText("newpass99")
        set.findViewById<android.widget.CheckBox>(R.id.checkBoxAgree).isChecked = true
        set.findViewById<View>(R.id.done).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == set.getString(R.string.str_prompt1) }
        // A positive result from signIn with the new password shows that the change reached the
        // server.
        assertTrue(signIn("13900000003", "newpass99") > 0)
    }

    @Test
    fun passwordsTravelInTheBodyAndNotInTheUrl() {
        val ignore = object : ApiClient.ApiCallback<Any> {
            override fun onApiResponse(data: Any?) {}
            override fun onApiFailure(code: Int, message: String?) {}
        }
        val api = ApiClient(appContext)
        // The calls return OkHttp Call objects, whose requests are inspected without waiting for
        // an answer.
        val login = api.loginByPhone(LoginPhoneRequest("13800000001", "", "0", "", "", "Android", "pass1234", "", ""), ignore)
        val change = api.changePassword(ChangePasswdRequest("13800000001", "000000", "", "pass4321"), ignore)
        // A null query parameter means the password was not put in the URL.
        assertEquals(null, login.request().url.queryParameter("password"))
        assertEquals(null, change.request().url.queryParameter("newPassword"))
    }

    @Test
    fun agreementLinksOpenTheServiceTextAndThePrivacyPage() {
        val login = loginScreen()
        val spans = (login.findViewById<TextView>(R.id.tvAgreeContent).text as Spanned)
            .let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // getSpans returns the clickable spans in text order. The first opens the service text in
        // a dialog, and the second starts the privacy page.
        spans[0].onClick(login.findViewById(R.id.tvAgreeContent))
        val agreement = waitDialog<PrivacyDialog>()
        agreement.findViewById<View>(R.id.tv_cancel).tap()
        assertTrue(!agreement.isShowing)
        spans[1].onClick(login.findViewById(R.id.tvAgreeContent))
        val privacy = shadowOf(login).nextStartedActivity
        assertEquals(AgreementUrlActivity::class.java.name, privacy.component!!.className)
        // the privacy page comes from the backend's host
        val page = Robolectric.buildActivity(AgreementUrlActivity::class.java, privacy).setup().get()
        val url = page.findViewById<android.webkit.WebView>(R.id.webview).url
        // The page is loaded from the backend's base URL, and the fetch below checks that it
        // answers 200.
        assertEquals(TestBackend.server.baseUrl() + "protocol/protocol.html", url)
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun anOptionalUpdateIsOfferedOnceADay() {
        loginScreen()
        waitDialog<CustomDialogVersion>().dismiss()
        // reset() clears Robolectric's record of shown dialogs, so getLatestDialog below sees only
        // dialogs from the second login screen.
        ShadowDialog.reset()
        loginScreen()
        waitUntil { true }
        // The sleep between two waits leaves time for a late version answer to show a dialog
        // before the test asserts that none did.
        Thread.sleep(300)
        waitUntil { true }
        assertTrue(ShadowDialog.getLatestDialog() !is CustomDialogVersion)
    }

    @Test
    fun theKickOutExtrasShowTheKickOutDialog() {
        // The "kickout" flag with a "content" message is what makes the login screen show the
        // dialog.
        loginScreen(Intent(appContext, LoginActivity::class.java).putExtra("kickout", true).putExtra("content", "您的账号已在其他设备登录"))
        // it closes by its own button
        val dialog = waitDialog<KickoutDialog>()
        dialog.findViewById<View>(R.id.btnConfirm).tap()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallReplayed() {
        signIn()
        val old = LoginPrefs.getInstance().getToken(appContext)
        // The server now refuses the current token, so the next call must refresh it.
        server.expireToken(old)
        var member: Any? = null
        ApiClient(appContext).getSelfInfo(object : ApiClient.ApiCallback<SelfInfoResult> {
            override fun onApiResponse(data: SelfInfoResult) { member = data }
            override fun onApiFailure(code: Int, message: String) { member = code }
        })
        waitUntil { member != null }
        // The callback got the member info and not a failure code, and the stored token changed,
        // so the call was sent again with a new token.
        assertTrue(member is SelfInfoResult)
        assertNotEquals(old, LoginPrefs.getInstance().getToken(appContext))
    }

    @Test
    fun aRefusedRefreshOpensTheLoginScreen() {
        signIn()
        server.expireToken(LoginPrefs.getInstance().getToken(appContext))
        // A refresh token the server does not know makes the refresh fail.
        LoginPrefs.getInstance().setRefreshToken(appContext, "not-a-refresh-token")
        ApiClient(appContext).getSelfInfo(object : ApiClient.ApiCallback<SelfInfoResult> {
            override fun onApiResponse(data: SelfInfoResult) {}
            override fun onApiFailure(code: Int, message: String) {}
        })
        // The start is read from the application's shadow, not an activity's, because no activity
        // exists here.
        val app = shadowOf(RuntimeEnvironmentApp.get())
        // the login screen starts on the call's thread before the login state is cleared
        waitUntil { app.peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name && !LoginPrefs.getInstance().isLogin(appContext) }
    }

    @Test
    fun theGuideOpensOnceFromThePhoneList() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen opens the guide on its own, and afterwards "guide_show" reads false even
        // with true as the default.
        waitUntil { startedClass(main) == GuideActivity::class.java.name }
        assertTrue(!BoolPrefs.getBoolean("guide_show", true))
    }
}

/**
 * A small wrapper that returns the current Robolectric application.
 */
private object RuntimeEnvironmentApp {
    fun get() = org.robolectric.RuntimeEnvironment.getApplication()
}
