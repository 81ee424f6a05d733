/*
 * Hosts a Tencent smtt WebView that loads ApiConfig.helpCenterUrl and keeps every link inside it.
 * Upload requests from the page go through onShowFileChooser, which stores the page's
 * ValueCallback in filePathCallback and launches a picker. onActivityResult then turns the
 * picker's result into a Uri array with parseResults and hands it back. Only one pending callback
 * is held at a time: an earlier one is answered with null before it is replaced, and onDestroy
 * answers any leftover one with null. The back key and the back icon both step back in WebView
 * history, and only the delete icon closes the screen.
 */
package com.zenrivan.android.ui.agreement

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import api.ApiConfig
import app.binding.UrlBinding

import com.solbelio.android.R
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class UrlActivity : AppCompatActivity() {

    private lateinit var binding: UrlBinding

    /**
     * The page's pending file-chooser callback, set in onShowFileChooser and cleared once a result
     * or a failure has been delivered to it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Lets onActivityResult tell picker results apart from other activity results.
     */
    private val FILE_CHOOSER_REQUEST_CODE = 100

    /**
     * Returns null when the picker was cancelled or gave nothing, every ClipData item when several
     * files were picked, and otherwise the single data Uri. ClipData is checked first, so a
     * multi-select result that also carries data still returns all of its items; for example,
     * three picked files give a three-element array.
     */
    private fun parseResults(resultCode: Int, intent: Intent?): Array<Uri>? {
        if (resultCode != RESULT_OK) {
            return null
        }

        // Check that the response is a good one
        val clipData = intent?.clipData
        val dataString = intent?.data

        if (clipData != null) {
            // If there are multiple files selected
            val results = Array<Uri>(clipData.itemCount) {
                // intent is non-null here because clipData was read through intent?.clipData and
                // was not null.
                intent.clipData!!.getItemAt(it).uri
            }
            return results
        }

        if (dataString != null) {
            // If there is a single file selected
            return arrayOf(intent.data!!)
        }

        // If no results are correct then return null
        return null
    }

    /**
     * Delivers the parsed Uris, or null, to the stored callback and then clears it, so the next
     * chooser request starts fresh.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            filePathCallback?.onReceiveValue(parseResults(resultCode, data))
            filePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflation so that the inflated views pick it up.
        setTheme(R.style.AppTheme_xw_NoActionBar1)
        binding = UrlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            // Moves back in page history; it does not close the activity.
            binding.webview.goBack()
        }
        binding.ivDelete.setOnClickListener {
            finish()
        }
        binding.ivDelete.imageTintList = ColorStateList.valueOf(getColor(R.color.black))
        val webSettings: WebSettings = binding.webview.getSettings()
        webSettings.setCacheMode(2)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setAllowFileAccess(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setLoadsImagesAutomatically(true)

        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8")
        binding.webview.loadUrl(ApiConfig.helpCenterUrl)

        binding.webview.setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                // Logs console output with its source and line; returning true marks the message
                // as handled.
                Log.d(
                    "WebView",
                    cm.message() + " at " + cm.sourceId() + ":" + cm.lineNumber()
                )
                return true
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Answers an unfinished earlier request with null before the new callback replaces
                // it.
                this@UrlActivity.filePathCallback?.onReceiveValue(null)

                this@UrlActivity.filePathCallback = filePathCallback
                // If no chooser intent can be built, false is returned and no picker is launched.
                val intent = fileChooserParams?.createIntent() ?: return false

                return try {
                    startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE)
                    true
                } catch (e: ActivityNotFoundException) {
                    // If no app can handle the picker, the page gets null and the stored callback
                    // is cleared so it is not answered twice.
                    filePathCallback?.onReceiveValue(null)
                    this@UrlActivity.filePathCallback = null
                    false
                }
            }
        })

        // 拦截 url 跳转,在里边添加点击链接跳转或者操作
        // 表示在点击 WebView 中的链接或在执行 JavaScript 操作时执行此回调,重写此方法表明点击网页里面的连接还是在当前的 webview 里跳转, 不跳到浏览器
        @Suppress("DEPRECATION")
        binding.webview.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, s: String?) {
            }

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler,
                sslError: SslError
            ) {
                // Cancels the load on any certificate error, so the page is not shown.
                sslErrorHandler.cancel()
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
            }

            // Loads every link in this same WebView; returning true stops the default handling.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                webView.loadUrl(url)
                return true
            }
        })
    }

    override fun onDestroy() {
        if (binding.webview != null) {
            binding.webview.destroy()
        }
        // Answers any still-pending chooser request with null during teardown.
        filePathCallback?.onReceiveValue(null)
        super.onDestroy()
    }


    /**
     * Back is always consumed and goes back in WebView history, so the delete icon is the only way
     * this screen finishes itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
