package com.zenrivan.android.ui.mine

import api.LoginPrefs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import testing.TestBackend
import testing.appContext

private val http = OkHttpClient()

/** Calls the stand-in as the signed-in member (the token the app holds). */
fun backendCall(method: String, path: String, body: JSONObject? = null,
                token: String = LoginPrefs.getInstance().getToken(appContext)): JSONObject {
    val builder = Request.Builder().url(TestBackend.start().baseUrl() + path)
        .header("Authorization", "Bearer $token")
    if (body != null) builder.method(method, body.toString().toRequestBody("application/json".toMediaType()))
    http.newCall(builder.build()).execute().use { return JSONObject(it.body!!.string()) }
}

/** Registers a fresh member with an SMS code, so a test may delete it without touching the seeded ones. */
fun registerMember(phone: String, password: String = "pass0000") {
    val server = TestBackend.start()
    val uuid = backendCall("POST", "app-api/member/captcha/sendSmsCode?mobile=$phone", JSONObject()).getString("data")
    backendCall("POST", "app-api/member/auth/register", JSONObject().put("phone", phone).put("password", password)
        .put("smsCode", server.lastSmsCode(phone)).put("smsUuid", uuid))
}
