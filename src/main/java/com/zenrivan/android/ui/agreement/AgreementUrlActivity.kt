package com.zenrivan.android.ui.agreement

import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import api.ApiConfig
import app.binding.UrlAgreementBinding
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity

/**
 * 自定义协议
 */
class AgreementUrlActivity : AutoSizeActivity() {
    private var urls = ""
    private lateinit var binding: UrlAgreementBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UrlAgreementBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        binding.ivBack.setOnClickListener { finish() }
        urls = "${ApiConfig.baseUrl}protocol/protocol.html"
        // A cached copy is shown even if stale; the network is used only when nothing is cached.
        binding.webview.getSettings().cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        binding.webview.getSettings().javaScriptEnabled = true // 开启 JavaScript支持
        binding.webview.getSettings().domStorageEnabled = true
        binding.webview.getSettings().useWideViewPort = true
        // With the wide viewport, the page is zoomed out to fit the screen width.
        binding.webview.getSettings().loadWithOverviewMode = true
        binding.webview.getSettings().setSupportZoom(true)
        binding.webview.getSettings().builtInZoomControls = true
        // Pinch zoom works without on-screen zoom buttons.
        binding.webview.getSettings().displayZoomControls = false
        binding.webview.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_NEVER_ALLOW
        binding.webview.getSettings().allowFileAccess = true
        binding.webview.getSettings().javaScriptCanOpenWindowsAutomatically = true
        binding.webview.getSettings()
            .setLoadsImagesAutomatically(true)
        binding.webview.getSettings().defaultTextEncodingName = "utf-8"

        binding.webview.loadUrl(urls)
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Refuse pages whose certificate cannot be verified
                handler.cancel()
                // The default implementation also cancels, so the page stays refused.
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true after loading keeps every link inside this WebView instead of
                // handing it to another app.
                view.loadUrl(url)
                return true
            }
        }
    }

    override fun onDestroy() {
        // Frees the WebView before the activity is torn down.
        if (binding.webview != null) binding.webview.destroy()
        super.onDestroy()
    }
}
