/*
 * Checks that the help page opens the configured help-centre address and that the test server
 * answers it with the expected page.
 */
package com.zenrivan.android.ui.agreement

import api.ApiConfig
import com.solbelio.android.R
import com.tencent.smtt.sdk.WebView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class UrlActivityTest {
    @Test
    fun helpPageIsLoadedFromTheStandIn() {
        // Points the address at the test server before the activity is built, so the web view
        // loads that address.
        ApiConfig.helpCenterUrl = TestBackend.start().baseUrl() + "hc/help-center/zh_CN"
        val activity = Robolectric.buildActivity(UrlActivity::class.java).setup().get()
        val web = activity.findViewById<WebView>(R.id.webview)
        assertEquals(ApiConfig.helpCenterUrl, web.url)
        // Fetches the page with a separate request to check its content.
        val page = OkHttpClient().newCall(Request.Builder().url(web.url).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("帮助中心") && page.contains("客服微信"))
    }
}
