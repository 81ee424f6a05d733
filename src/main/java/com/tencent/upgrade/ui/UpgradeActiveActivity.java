/*
 * Shows a web page inside an activity: onCreate reads a "url" string extra from the launching
 * intent, logs it, finds the WebView in the layout, configures it through initWebView, and then
 * loads the url. The settings are applied before loadUrl so that the page is rendered with them.
 */
package com.tencent.upgrade.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.shiply.upgradeui.R$id;
import com.tencent.shiply.upgradeui.R$layout;

import upgradeutil.UpgradeLogger;

public class UpgradeActiveActivity extends Activity {
    public WebView webView;

    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(false); //禁止访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // Every load skips the cache, so the page is fetched from the network each time the
        // activity opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);

        // 移除系统默认注入的JS接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Remote debugging of web content is turned on only when the app is built debuggable, and
        // this static switch affects every WebView in the process.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.activity_upgrade_success_active);
        Intent intent = getIntent();
        // This is null if the extra is absent, and the value goes to loadUrl as it is.
        String url = intent.getStringExtra("url");
        UpgradeLogger.log("UpgradeActiveActivity", "onCreate url = " + url);
        webView = findViewById(R$id.web_view);
        initWebView();
        webView.loadUrl(url);
    }
}
